/*
 * Hosts a four-page pager (beacon list, help, contacts, apps) and drives AltBeacon scanning for
 * the beacon page. It binds to the library's BeaconManager with a parser layout from resources and
 * a region with no identifiers. Ranging results are merged on the UI thread into
 * currentCollection, with a parallel countdown list that expires beacons no longer seen, and the
 * merged list is pushed to the single BeaconFragment. The fragment switches scanning through
 * onSetBeaconEnable, while page changes pause it away from page 0 and restore it on return using
 * mLastStatus. Back presses step back through the spinner page, then the fragment's home screen,
 * before leaving.
 */
package co.bribetor.findmythings.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import co.bribetor.findmythings.Fragment.BeaconFragment;
import co.bribetor.findmythings.Fragment.ContactsMainFragment;
import co.bribetor.findmythings.Fragment.HelpFragment;
import co.bribetor.findmythings.R;
import co.bribetor.mobilecommonlib.Activity.BasePagerActivity;
import co.bribetor.mobilecommonlib.Adapter.ScreenSlidePagerAdapter;
import co.bribetor.mobilecommonlib.Fragment.KlypAppsFragment;
import co.bribetor.mobilecommonlib.Utility.SettingsLauncher;

import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class MainActivity extends BasePagerActivity implements ViewPager.OnPageChangeListener,
        BeaconFragment.OnFragmentInteractionListener, HelpFragment.OnFragmentInteractionListener,
        BeaconConsumer, ScreenSlidePagerAdapter.PagerListener {

    /**
     * Request code for the Bluetooth prompt; onActivityResult does not compare it.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private BeaconManager mBeaconManager;
    private Region mRegion;
    /**
     * The two flags hold the requested scan state and are flipped back when the library call
     * throws.
     */
    private boolean mIsRanging;
    private boolean mIsMonitoring;
    /**
     * Last state asked for by the fragment; page switches keep it true so returning to page 0 can
     * restart scanning.
     */
    private boolean mLastStatus;
    /**
     * One instance reused as page 0, so range callbacks update the fragment actually shown.
     */
    private BeaconFragment mFragmentBeacon;

    /**
     * Parallel to currentCollection: entry i holds how many more range callbacks beacon i survives
     * without being seen. Both lists are only touched inside runOnUiThread.
     */
    private ArrayList<Integer> beaconDetectCount = new ArrayList<Integer>();
    private ArrayList<Beacon> currentCollection = new ArrayList<Beacon>();

    @Override
    public int getSpinnerArrayId() {
        return R.array.spinner_items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SettingsLauncher.Bluetooth(this, REQUEST_ENABLE_BT);
        mBeaconManager = BeaconManager.getInstanceForApplication(this);
        // Region with no identifiers, matching every beacon.
        mRegion = new Region(this.getPackageName(), null, null, null);

        // The parser is registered before bind so the service decodes with this layout.
        mBeaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout(getString(R.string.beacon_parser_layout)));

        mBeaconManager.bind(this);

        mFragmentBeacon = new BeaconFragment();

        // Called directly so the notifiers exist immediately instead of only once the service
        // connection is reported.
        onBeaconServiceConnect();
    }

    @Override
    public void onBackPressed() {
        // Back order: return to page 0, then the fragment's home screen, then the default back
        // behaviour.
        if (getSpinnerPosition() != 0) {
            setSpinnerPosition(0);
        } else if (!mFragmentBeacon.isScreenHome()) {
            mFragmentBeacon.setScreenHome(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the bind in onCreate.
        mBeaconManager.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning switches to background mode while paused, but only once the service is bound.
        if (mBeaconManager.isBound(this)) mBeaconManager.setBackgroundMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.overridePendingTransition(0, 0);
        if (mBeaconManager.isBound(this)) mBeaconManager.setBackgroundMode(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result shows the warning, whatever the request code.
        if (resultCode != RESULT_OK) {
            Toast.makeText(MainActivity.this,
                    "The application cannot detect beacons. Please turn on your bluetooth settings.",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        mBeaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Age every known beacon; drop those not seen for 30 scans.
                        if (beaconDetectCount.size() > 0) {
                            for (int i = 0; i < beaconDetectCount.size(); i++) {
                                beaconDetectCount.set(i, beaconDetectCount.get(i) - 1);
                                if (beaconDetectCount.get(i) == 0) {
                                    // Removing at i shifts later entries left, so both lists drop
                                    // the same index to stay aligned and i-- revisits it. For
                                    // example, counts [1, 5] become [0, 4]; the first is removed,
                                    // leaving [4].
                                    beaconDetectCount.remove(i);
                                    currentCollection.remove(i);
                                    i--;
                                }
                            }
                        }

                        if (beacons.size() > 0) {
                            for (Beacon beacon : beacons) {
                                // indexOf relies on Beacon.equals. A new beacon is appended with a
                                // count of 30; a known one gets its fresh reading and a count
                                // reset to 30, so aging runs first and a beacon that stops
                                // appearing is dropped on the 30th following callback.
                                int thisIndex = currentCollection.indexOf(beacon);
                                if (thisIndex == -1) {
                                    currentCollection.add(beacon);
                                    beaconDetectCount.add(30);
                                }
                                else {
                                    currentCollection.set(thisIndex, beacon);
                                    beaconDetectCount.set(thisIndex, 30);
                                }
                            }
                        }
                        try {
                            // Passes the same list object every time; anything the fragment throws
                            // is printed and swallowed so the callback does not crash.
                            mFragmentBeacon.UpdateList(currentCollection);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        mBeaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {}

            @Override
            public void didExitRegion(Region region) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the fragment's list is cleared; currentCollection keeps its
                        // entries, so the next range callback shows them again until they age out.
                        mFragmentBeacon.UpdateList(new ArrayList<Beacon>());
                    }
                });
            }

            @Override
            public void didDetermineStateForRegion(int i, Region region) {}
        });
    }

    @Override
    public void onLaunchHelp() {
        // Positions 1 to 3 must match the cases in getFragmentItem.
        setSpinnerPosition(1);
    }

    @Override
    public void onLaunchContacts() {
        setSpinnerPosition(2);
    }

    @Override
    protected void onLaunchKlypApp() {
        setSpinnerPosition(3);
    }

    @Override
    public void onSetBeaconEnable(boolean isEnable) {
        SetRangeScanStatus(isEnable);
        SetMonitorScanStatus(isEnable);

        // Recorded even if a start or stop call failed.
        mLastStatus = isEnable;
    }

    private void SetRangeScanStatus(boolean isEnable) {
        try {
            mIsRanging = isEnable;
            if (mIsRanging) {
                mBeaconManager.startRangingBeaconsInRegion(mRegion);
            }
            else {
                mBeaconManager.stopRangingBeaconsInRegion(mRegion);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();

            // Restores the flag to the state before the failed call.
            mIsRanging = !isEnable;
        }
    }

    private void SetMonitorScanStatus(boolean isEnable) {
        try {
            mIsMonitoring = isEnable;
            if (mIsMonitoring) {
                mBeaconManager.startMonitoringBeaconsInRegion(mRegion);
            }
            else {
                mBeaconManager.stopMonitoringBeaconsInRegion(mRegion);
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();

            mIsMonitoring = !isEnable;
        }
    }

    @Override
    public void onPageSelected(int position) {
        setSpinnerPosition(position);

        // Leaving page 0 stops both scans. onSetBeaconEnable(false) clears mLastStatus, so it is
        // set back to true, and returning to page 0 then restarts scanning through the other
        // branch.
        if (position != 0) {
            // If the previous state was true, stop without clearing the flag.
            if (mLastStatus) {
                onSetBeaconEnable(false);
                mLastStatus = true;
            }
        }
        else {
            // If the beacon scan has been turned on before, turn it back on.
            if (mLastStatus) {
                onSetBeaconEnable(true);
            }
        }
    }

    @Override
    public Fragment getFragmentItem(int position) {
        Fragment fragment;
        // Page 0 reuses mFragmentBeacon; the other pages get a new fragment on each call, and
        // unknown positions get an empty Fragment.
        switch (position) {
            case 0:
                fragment = mFragmentBeacon;
                break;
            case 1:
                fragment = new HelpFragment();
                break;
            case 2:
                fragment = new ContactsMainFragment();
                break;
            case 3:
                fragment = new KlypAppsFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    private void launchURI(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Tries the app URI first; if starting it throws, for example because no installed app handles
     * the scheme, it opens the web URI instead. A failure of that second launch is not caught.
     */
    private void launchIntent(Uri uriApp, Uri uriBrowser) {
        try {
            launchURI(uriApp);
        }
        catch (Exception ex) {
            ex.printStackTrace();

            launchURI(uriBrowser);
        }
    }

    public void onClickFaceBook(View view) {
        launchIntent(
                Uri.parse("fb://page/100000000000000"),
                Uri.parse("https://www.facebook.com/ExampleCompany"));
    }

    public void onClickTwitter(View view) {
        launchIntent(
                Uri.parse("twitter://user?user_id=1000000000"),
                Uri.parse("https://twitter.com/ExampleCompany"));
    }

    public void onClickLinkedIn(View view) {
        launchIntent(
                Uri.parse("linkedin://profile/1000000"),
                Uri.parse("https://www.linkedin.com/company/example-company"));
    }

    /**
     * Always opens the store page as a web URI, with no app fallback.
     */
    public void onClickKlypApps(View view) {
        launchURI(
                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleCompany"));
    }
}
