/*
 * Turns a raw AltBeacon scan result into the app's Beacon model by merging the name and icon
 * stored in the application's beacon database with the live distance. The database is looked up by
 * Bluetooth address. When a record is found, that same object is updated in place and returned.
 * Otherwise a new Beacon gets the default name and icon.
 */
package co.bribetor.findmythings.Utility;

import android.app.Application;

import co.bribetor.findmythings.Enum.DistanceType;
import co.bribetor.findmythings.KlypApplication;
import co.bribetor.findmythings.Model.Beacon;
import co.bribetor.findmythings.R;

public class DataMapper {
    public static Beacon GetBeacon(Application application, org.altbeacon.beacon.Beacon beaconRaw) {
        KlypApplication klypApplication = (KlypApplication) application;
        Beacon beacon = klypApplication.GetBeaconDBManager().GetRecord(beaconRaw.getBluetoothAddress());

        String name = "My Item";
        int iconId = R.drawable.ic_beacon_default_selected;

        if (beacon != null) {
            // Got value from DB, override(save) to beacon
            name = beacon.Name;
            iconId = beacon.IconId;
        } else {
            beacon = new Beacon();
        }

        beacon.BTAddress = beaconRaw.getBluetoothAddress();
        beacon.Name = name;
        // Rounds to two decimals: for example, 2.3456 becomes round(234.56) = 235, which is then
        // divided back to 2.35.
        beacon.Distance = Math.round(beaconRaw.getDistance() * 100.0) / 100.0;
        beacon.IconId = iconId;
        beacon.DistanceType = GetDistanceType(beacon.Distance);

        return beacon;
    }

    /**
     * The lower bound of each band is inclusive except the first: 0.99 is VERY_CLOSE, 1.0 and 3.0
     * are CLOSE, 3.01 is NEAR, 30.0 is FAR, and anything above 30.0 is VERY_FAR.
     */
    private static DistanceType GetDistanceType(double distance) {
        return distance < 1.0 ? DistanceType.VERY_CLOSE :
                (distance <= 3.0 ? DistanceType.CLOSE :
                        (distance <= 10.0 ? DistanceType.NEAR :
                                (distance <= 30.0 ? DistanceType.FAR :
                                        DistanceType.VERY_FAR)));
    }
}
