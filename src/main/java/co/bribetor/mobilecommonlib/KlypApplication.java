/*
 * Creates the app-info data once in onCreate and hands that single instance to every caller.
 * GetDataKlypAppInfo returns null until onCreate has run.
 */
package co.bribetor.mobilecommonlib;

import android.app.Application;

import co.bribetor.mobilecommonlib.Data.DataKlypAppInfo;

public class KlypApplication extends Application {
    private DataKlypAppInfo mDataKlypAppInfo;

    public DataKlypAppInfo GetDataKlypAppInfo() {
        return mDataKlypAppInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDataKlypAppInfo = new DataKlypAppInfo();
    }
}
