/*
 * Builds the fixed catalogue of apps shown in the apps list once per instance and keeps it sorted.
 * Each entry is given a title, a description, an icon resource and a package-style id, and one
 * entry also gets an extra link. The getter hands out the internal list itself, so every caller
 * sees the same order and any change made to it.
 */
package co.bribetor.mobilecommonlib.Data;

import co.bribetor.mobilecommonlib.Comparator.KlypAppComparator;
import co.bribetor.mobilecommonlib.Model.KlypAppInfo;
import co.bribetor.mobilecommonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataKlypAppInfo {
    private List<KlypAppInfo> mKlypAppInfoList;

    public DataKlypAppInfo() {
        mKlypAppInfoList = new ArrayList<KlypAppInfo>();
        mKlypAppInfoList.add(new KlypAppInfo("myTrade", "Trade Skills Council", R.drawable.ic_app_mycsq, "csq.org.au.mycsq"));
        mKlypAppInfoList.add(new KlypAppInfo("LateStop", "LateStop Stores", R.drawable.ic_app_nightowl, "au.com.nightowl", "http://brightline.example/portfolio/latestop"));
        mKlypAppInfoList.add(new KlypAppInfo("Re-focus", "Advocacy Network", R.drawable.ic_app_refocus, "com.wlsq.legalask"));
        mKlypAppInfoList.add(new KlypAppInfo("Sortli", "Civic Services Agency", R.drawable.ic_app_sortli, "com.docs.sortli"));
        mKlypAppInfoList.add(new KlypAppInfo("Brightline - Contact", "Brightline", R.drawable.ic_app_contact, "co.bribetor.klyp"));
        mKlypAppInfoList.add(new KlypAppInfo("Brightline - Find My Things", "Brightline", R.drawable.ic_app_things, "co.bribetor.findmythings"));
        mKlypAppInfoList.add(new KlypAppInfo("Brightline - Beacon finder", "Brightline", R.drawable.ic_app_finder, "co.bribetor.beaconfinder"));
        mKlypAppInfoList.add(new KlypAppInfo("Resolve", "Brightline", R.drawable.ic_app_resolve, "com.docs.resolve"));
        mKlypAppInfoList.add(new KlypAppInfo("Ledgerworth", "Brightline", R.drawable.ic_app_bentleys, "co.bribetor.Bentleys"));
        mKlypAppInfoList.add(new KlypAppInfo("Tagora - Find My Things", "Brightline", R.drawable.ic_app_deeo, "co.deeo.deoofindmythings"));
        mKlypAppInfoList.add(new KlypAppInfo("Brightline - Beacon Showcase", "Brightline", R.drawable.ic_app_showcase, "co.bribetor.klyp_beacondemo_android"));
        // Entries are added in no particular order. The sort that follows sets the row order, so
        // new entries can go anywhere above it as long as the sort stays after the last add.
        mKlypAppInfoList.add(new KlypAppInfo("Brightline - SEO", "Brightline", R.drawable.ic_app_seo, "co.bribetor.klypseo"));

        // sort by title
        Collections.sort(mKlypAppInfoList, new KlypAppComparator());
    }

    /**
     * Returns the internal list rather than a copy, so a caller that changes it changes what every
     * later reader and the adapter see.
     */
    public List<KlypAppInfo> GetKlypAppInfoList() {
        return mKlypAppInfoList;
    }
}
