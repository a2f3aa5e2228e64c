/*
 * Drives the editor screen from a tapped list row. The editor opens on the tapped address, shows
 * the stored or default name and icon, and saves a new choice, which the list shows on the next
 * reading. The file also checks the default-icon fallback, and that the store returns null for
 * unknown addresses and keeps only the latest save.
 */
package co.bribetor.findmythings;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import co.bribetor.findmythings.Activity.EditBeaconActivity;
import co.bribetor.findmythings.Database.BeaconDBManager;
import co.bribetor.findmythings.Model.Beacon;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditBeaconTest extends AppTest {

    @Test
    public void tappedThingTakesANameAndIconThatTheListShows() {
        click(R.id.button_start);
        org.altbeacon.beacon.Beacon thing = beacon("AA:AA", UUID_A, -60);
        range(thing);
        ListView list = activity.findViewById(R.id.list_beacons);
        // A click on row 0 goes through onItemClick, which starts the editor with that row's
        // address.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("AA:AA", open.getStringExtra(EditBeaconActivity.BLUETOOTH_ADDRESS));

        // The editor is built from the same intent the list started.
        EditBeaconActivity editor = Robolectric.buildActivity(EditBeaconActivity.class, open).setup().get();
        TextView name = editor.findViewById(R.id.beacon_name);
        assertEquals("My Item", name.getText().toString());
        assertTrue(editor.findViewById(R.id.beaconDefault).isPressed());
        // A touch-down on the key icon selects it and releases the default icon.
        editor.findViewById(R.id.beaconKey).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(editor.findViewById(R.id.beaconDefault).isPressed());
        name.setText("");
        // An empty name disables Save.
        assertFalse(editor.findViewById(R.id.button_save_beacon).isEnabled());
        name.setText("Keys");
        editor.findViewById(R.id.button_save_beacon).performClick();
        assertTrue(editor.isFinishing());
        // Saving finishes the editor and writes the key icon for AA:AA.
        assertEquals(R.drawable.ic_beacon_key_selected, app.GetBeaconDBManager().GetRecord("AA:AA").IconId);

        // Reopening shows the saved name and icon.
        editor = Robolectric.buildActivity(EditBeaconActivity.class, open).setup().get();
        assertEquals("Keys", ((TextView) editor.findViewById(R.id.beacon_name)).getText().toString());
        assertTrue(editor.findViewById(R.id.beaconKey).isPressed());
        assertFalse(editor.findViewById(R.id.beaconDefault).isPressed());

        // The list shows the saved name from the next reading on.
        range(thing);
        assertEquals("Keys: 1.02 m, close", shownThings().get(0));
        assertEquals(R.drawable.ic_beacon_key_selected, ((Beacon) list.getItemAtPosition(0)).IconId);
    }

    @Test
    public void thingWhoseStoredIconIsGoneOpensOnTheDefaultIcon() {
        // Icon id 1 matches no icon choice, so the editor keeps the name but shows the default
        // icon.
        app.GetBeaconDBManager().AddRecord(new Beacon("AA:AA", "Keys", 1));
        Intent open = new Intent(app, EditBeaconActivity.class).putExtra(EditBeaconActivity.BLUETOOTH_ADDRESS, "AA:AA");
        EditBeaconActivity editor = Robolectric.buildActivity(EditBeaconActivity.class, open).setup().get();
        assertEquals("Keys", ((TextView) editor.findViewById(R.id.beacon_name)).getText().toString());
        assertTrue(editor.findViewById(R.id.beaconDefault).isPressed());
    }

    @Test
    public void storeKnowsNoUnknownAddressAndKeepsTheLatestSave() {
        BeaconDBManager store = app.GetBeaconDBManager();
        assertNull(store.GetRecord("AA:AA"));
        store.AddRecord(new Beacon("AA:AA", "Keys", R.drawable.ic_beacon_key_selected));
        // The second save for the same address replaces the first.
        store.AddRecord(new Beacon("AA:AA", "Wallet", R.drawable.ic_beacon_wallet_selected));
        Beacon stored = store.GetRecord("AA:AA");
        assertEquals("Wallet", stored.Name);
        assertEquals(R.drawable.ic_beacon_wallet_selected, stored.IconId);
    }
}
