/*
 * Checks the beacon page end to end. The start button and home toggle scanning, ranging readings
 * fill and prune the list, and leaving the region clears it. Other pages pause scanning, and back
 * steps from the list to home and then out. The simulator's beacons must move in the expected
 * directions, and distances must be rounded before a band is chosen.
 */
package co.bribetor.findmythings;

import android.widget.ListView;

import co.bribetor.findmythings.Enum.DistanceType;
import co.bribetor.findmythings.Utility.DataMapper;

import java.util.Arrays;
import java.util.Collections;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.DistanceCalculator;
import org.altbeacon.beacon.simulator.BeaconSimulator;
import org.junit.Test;

import static org.junit.Assert.*;

public class BeaconPageTest extends AppTest {
    private static final String UUID_B = "66666666-7777-8888-9999-000000000000";

    private boolean scanning() {
        // The package name as region id, with no identifiers, matches every beacon.
        Region all = new Region(app.getPackageName(), null, null, null);
        boolean ranging = beaconManager.getRangedRegions().contains(all);
        // Ranging and monitoring must be on or off together; the helper fails the test otherwise.
        assertEquals(ranging, beaconManager.getMonitoredRegions().contains(all));
        return ranging;
    }

    private double shownDistance(int position) {
        ListView list = activity.findViewById(R.id.list_beacons);
        return ((co.bribetor.findmythings.Model.Beacon) list.getItemAtPosition(position)).Distance;
    }

    @Test
    public void startButtonScansAndHomeStops() {
        click(R.id.button_start);
        assertTrue(activity.findViewById(R.id.list_beacons).isShown());
        assertTrue(scanning());
        beaconFragment().setScreenHome(true);
        assertTrue(activity.findViewById(R.id.button_start).isShown());
        assertFalse(scanning());
    }

    @Test
    public void rangingListsThingsAndDropsThoseUnseenForThirtyCallbacks() {
        click(R.id.button_start);
        Beacon a = beacon("AA:AA", UUID_A, -60);
        Beacon b = beacon("BB:BB", UUID_B, -80);
        range(a, b);
        // With no stored record, both rows carry the default name.
        assertEquals(Arrays.asList("My Item: 1.02 m, close", "My Item: 4.04 m, near"), shownThings());

        // Storing a name makes the next reading show it for that address.
        app.GetBeaconDBManager().AddRecord(new co.bribetor.findmythings.Model.Beacon("AA:AA", "Keys", R.drawable.ic_beacon_key_selected));
        range(a, b);
        assertEquals("Keys: 1.02 m, close", shownThings().get(0));

        // After a's last sighting, 29 readings without it still keep it listed, and the 30th drops
        // it.
        for (int i = 0; i < 29; i++) {
            range(b);
        }
        assertEquals(2, shownThings().size());
        range(b);
        assertEquals(Collections.singletonList("My Item: 4.04 m, near"), shownThings());
    }

    @Test
    public void leavingTheRegionEmptiesTheList() {
        click(R.id.button_start);
        range(beacon("AA:AA", UUID_A, -60));
        // Exiting the monitored region clears the list, even though a beacon was listed just
        // before.
        beaconManager.getMonitoringNotifiers().iterator().next().didExitRegion(null);
        assertTrue(shownThings().isEmpty());
    }

    @Test
    public void otherPagesPauseScanningAndPageZeroResumesIt() {
        click(R.id.button_start);
        // Leaving page 0 pauses scanning. Returning resumes it, and the list screen stays because
        // the fragment kept its flag.
        showPage(2);
        assertFalse(scanning());
        showPage(0);
        assertTrue(scanning());
        assertFalse(activity.findViewById(R.id.button_start).isShown());
    }

    @Test
    public void backOnTheListShowsHomeAndBackOnHomeLeaves() {
        click(R.id.button_start);
        // The first back leaves the list for home and stops scanning; the second back finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(beaconFragment().isScreenHome());
        assertFalse(scanning());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simulatedBeaconsReachTheListOneFadingOneStrengthening() {
        click(R.id.button_start);
        BeaconSimulator simulator = BeaconManager.getBeaconSimulator();
        // The app installs its own simulator at startup.
        assertTrue(simulator instanceof MyBeaconSimulator);
        // Two readings from the simulator: the first beacon's distance must grow and the second's
        // must shrink.
        range(simulator.getBeacons().toArray(new Beacon[0]));
        double fading = shownDistance(0);
        double strengthening = shownDistance(1);
        range(simulator.getBeacons().toArray(new Beacon[0]));
        assertEquals(2, shownThings().size());
        assertTrue(shownDistance(0) > fading);
        assertTrue(shownDistance(1) < strengthening);
    }

    @Test
    public void distanceIsRoundedToTwoDecimalsBeforeItsBandIsChosen() {
        // Here the running average RSSI stands for the distance itself.
        Beacon.setDistanceCalculator(new DistanceCalculator() {
            @Override
            public double calculateDistance(int txPower, double rssi) {
                return rssi;
            }
        });
        // Each distance pairs with the band at the same index, and rounding decides the edge
        // cases. For example, 0.996 becomes 1.0 and is CLOSE, while 0.994 becomes 0.99 and is
        // VERY_CLOSE. Likewise 3.006 becomes 3.01 and is NEAR, and 10.01 is FAR.
        double[] distances = {0.994, 0.996, 3.0, 3.004, 3.006, 10.0, 10.01, 30.0, 30.01};
        DistanceType[] bands = {DistanceType.VERY_CLOSE, DistanceType.CLOSE, DistanceType.CLOSE,
                DistanceType.CLOSE, DistanceType.NEAR, DistanceType.NEAR, DistanceType.FAR,
                DistanceType.FAR, DistanceType.VERY_FAR};
        for (int i = 0; i < distances.length; i++) {
            Beacon raw = beacon("CC:CC", UUID_A, -70);
            raw.setRunningAverageRssi(distances[i]);
            co.bribetor.findmythings.Model.Beacon thing = DataMapper.GetBeacon(app, raw);
            // The expected value mirrors two-decimal rounding: 3.006 gives round(300.6) = 301,
            // which divides back to 3.01.
            assertEquals(Math.round(distances[i] * 100) / 100.0, thing.Distance, 0);
            assertEquals("at " + distances[i], bands[i], thing.DistanceType);
        }
    }
}
