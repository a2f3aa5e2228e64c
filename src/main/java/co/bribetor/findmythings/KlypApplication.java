/*
 * Application subclass that, when the process starts, creates one BeaconDBManager and one
 * DataOfficeInfo and hands them out through getters, so activities such as EditBeaconActivity
 * share the same database manager. It also registers MyBeaconSimulator with the beacon library.
 */
package co.bribetor.findmythings;

import co.bribetor.findmythings.Data.DataOfficeInfo;
import co.bribetor.findmythings.Database.BeaconDBManager;

import org.altbeacon.beacon.BeaconManager;

public class KlypApplication extends co.bribetor.mobilecommonlib.KlypApplication {
    private BeaconDBManager mBeaconDBManager;
    private DataOfficeInfo mDataOfficeInfo;

    public BeaconDBManager GetBeaconDBManager() {
        return mBeaconDBManager;
    }

    public DataOfficeInfo GetDataOfficeInfo() { return mDataOfficeInfo; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so the getters return null only if called before the application
        // starts.
        mBeaconDBManager = new BeaconDBManager(this);
        mDataOfficeInfo = new DataOfficeInfo();
        // The beacon service reads simulated beacons only in debuggable builds.
        BeaconManager.setBeaconSimulator(new MyBeaconSimulator());
    }
}
