/*
 * Base class for the app's Robolectric tests. Before each test it resets the beacon library's
 * singleton, sets a distance calculator, enables Bluetooth LE and launches MainActivity, leaving
 * app, activity and beaconManager ready. Helpers then drive the main looper, turn pages and click
 * views. Others hand readings to MainActivity's ranging notifier, read the beacon list as text and
 * stage viewer apps for the link tests.
 */
package co.bribetor.findmythings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.bribetor.findmythings.Activity.MainActivity;
import co.bribetor.findmythings.Fragment.BeaconFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.altbeacon.beacon.AltBeacon;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher intent on a device with Bluetooth LE, as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Beacon identifier shared by the tests; the beacon helper always sets id2 and id3 to 1.
     */
    protected static final String UUID_A = "11111111-2222-3333-4444-555555555555";
    protected KlypApplication app;
    protected MainActivity activity;
    protected BeaconManager beaconManager;

    @Before
    public void startApp() throws Exception {
        // AltBeacon keeps its manager in a static field, which outlives each test's application.
        Field instance = BeaconManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing the field makes getInstanceForApplication below build a new manager for this
        // test's application.
        instance.set(null, null);
        // The scanning service sets a calculator on a phone.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        app = (KlypApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume, so its launch-time work
        // has run before any test begins.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Fetched after launch; the library returns its singleton, so this is the same manager the
        // activity has already set up.
        beaconManager = BeaconManager.getInstanceForApplication(app);
    }

    protected void idle() {
        // Runs the main-looper tasks due within the next 100 ms, such as posted selection
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void showPage(int position) {
        activity.setSpinnerPosition(position);
        // Robolectric draws no frames: finish the pager's smooth scroll as a device's frames would.
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected BeaconFragment beaconFragment() {
        // Page 0 comes from the activity's pager listener.
        return (BeaconFragment) activity.getFragmentItem(0);
    }

    protected static Beacon beacon(String address, String id1, int rssi) {
        // Distance comes from the calculator set in startApp; with it, the tests expect RSSI -60
        // to show as 1.02 m and -80 as 4.04 m.
        return new AltBeacon.Builder().setBluetoothAddress(address).setId1(id1).setId2("1").setId3("1")
                .setRssi(rssi).setTxPower(-59).build();
    }

    /** Hands one reading to the notifier that MainActivity registered, as the scanning service would. */
    protected void range(Beacon... beacons) {
        beaconManager.getRangingNotifiers().iterator().next()
                .didRangeBeaconsInRegion(Arrays.asList(beacons), null);
    }

    /** Each listed thing as its name, then its distance line. */
    protected List<String> shownThings() {
        ListView list = activity.findViewById(R.id.list_beacons);
        List<String> things = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, giving
            // lines such as "My Item: 1.02 m, close".
            View item = list.getAdapter().getView(i, null, list);
            things.add(((TextView) item.findViewById(R.id.beacon_item_name)).getText() + ": "
                    + ((TextView) item.findViewById(R.id.beacon_distance)).getText());
        }
        return things;
    }

    /** Lets an app on the device take VIEW intents of the scheme. */
    protected void installViewer(String scheme) {
        ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // With checks on, Robolectric throws ActivityNotFoundException for any intent that no
        // installed activity handles, so only VIEW intents of this scheme succeed.
        shadowOf(app).checkActivities(true);
    }

    protected String nextViewed() {
        // Consumes the next started intent and returns its data URI as text.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }
}
