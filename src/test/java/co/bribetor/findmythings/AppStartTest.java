/*
 * Checks the app's launch state and its navigation. It covers the first page and the Bluetooth
 * prompt, moving between the four pages by spinner, swipe, menu and back, and the reply to the
 * Bluetooth prompt. It also covers the apps page's sorted list, its link fallbacks and its
 * shrinking header. Each test starts from the fresh activity that AppTest builds.
 */
package co.bribetor.findmythings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import co.bribetor.findmythings.Fragment.ContactsMainFragment;
import co.bribetor.findmythings.Fragment.HelpFragment;
import co.bribetor.mobilecommonlib.Fragment.KlypAppsFragment;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconParser;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {
    @Test
    public void startsOnTheBeaconPageAndAsksForBluetooth() {
        assertEquals(0, activity.getSpinnerPosition());
        assertTrue(activity.findViewById(R.id.button_start).isShown());
        // The first activity started for a result at launch is the system request to turn
        // Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(beaconManager.isBound(activity));
        boolean parserAdded = false;
        for (BeaconParser parser : beaconManager.getBeaconParsers()) {
            // The |= keeps the flag set once any registered parser carries the app's layout
            // string, wherever it sits in the list.
            parserAdded |= parser.getLayout().equals(app.getString(R.string.beacon_parser_layout));
        }
        assertTrue(parserAdded);
    }

    @Test
    public void spinnerAndSwipeMoveBetweenTheFourPages() {
        Spinner spinner = (Spinner) activity.getSupportActionBar().getCustomView();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Expected fragment classes for pages 1 to 3, read at index position minus one; page 0 is
        // the beacon page.
        Class<?>[] pages = {HelpFragment.class, ContactsMainFragment.class, KlypAppsFragment.class};
        for (int position = 1; position <= 3; position++) {
            spinner.setSelection(position);
            idle();
            assertEquals(position, pager.getCurrentItem());
            // instantiateItem returns the fragment the pager holds for that position.
            assertTrue(pages[position - 1].isInstance(pager.getAdapter().instantiateItem(pager, position)));
        }
        // Reverse direction: moving the pager must move the spinner to match.
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, activity.getSpinnerPosition());
    }

    @Test
    public void backFromPagesOneToThreeReturnsToPageZero() {
        for (int position = 1; position <= 3; position++) {
            showPage(position);
            // Back on any page other than 0 returns to page 0 rather than closing the app.
            activity.onBackPressed();
            idle();
            assertEquals(0, activity.getSpinnerPosition());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void menuOpensTheAppsPage() {
        shadowOf(activity).clickMenuItem(R.id.action_klyp_apps);
        idle();
        // The apps entry in the menu lands on page 3.
        assertEquals(3, activity.getSpinnerPosition());
    }

    @Test
    public void refusedBluetoothShowsTheWarning() {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An accepted request shows no toast; only a refusal shows the warning.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getLatestToast());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("turn on your bluetooth"));
    }

    @Test
    public void appsPageListsTheAppsByTitleOpensThemAndShrinksItsHeader() {
        showPage(3);
        RecyclerView list = activity.findViewById(R.id.listApps);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created and rebound for each position, to read every title in list order.
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(card, i);
            titles.add(((TextView) card.itemView.findViewById(R.id.appTitle)).getText().toString());
        }
        // Twelve entries, checked at the first, eighth and last places to confirm the
        // case-insensitive title order.
        assertEquals(12, titles.size());
        assertEquals("Brightline - Beacon finder", titles.get(0));
        assertEquals("myTrade", titles.get(7));
        assertEquals("Tagora - Find My Things", titles.get(11));

        adapter.bindViewHolder(card, titles.indexOf("LateStop"));
        // This entry opens its web address directly.
        card.itemView.performClick();
        assertEquals("http://brightline.example/portfolio/latestop", nextViewed());
        adapter.bindViewHolder(card, titles.indexOf("Resolve"));
        card.itemView.performClick();
        assertEquals("market://details?id=com.docs.resolve", nextViewed());
        // With activity checks on and only an http viewer installed, the store link cannot
        // resolve, so the same click falls back to the web store address.
        installViewer("http");
        card.itemView.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.docs.resolve", nextViewed());

        View header = activity.findViewById(R.id.header_frame);
        int fullHeight = header.getHeight();
        list.scrollBy(0, 50);
        // Scrolling the list by 50 pixels shrinks the header by the same 50.
        assertEquals(fullHeight - 50, header.getLayoutParams().height);
    }
}
