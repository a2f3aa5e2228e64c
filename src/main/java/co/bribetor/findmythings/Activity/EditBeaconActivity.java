/*
 * Lets the user name a beacon, identified by the Bluetooth address passed in the launching intent,
 * and pick one of nine icons for it, then saves the result through the shared BeaconDBManager. On
 * start it loads any stored record for that address to pre-fill the name and highlight the
 * matching icon. Otherwise it offers a default name and the default icon. Each icon touch routes
 * through SetBeaconSelected, which keeps the selected button id and its drawable id in step.
 * Saving is only possible while the name is non-empty.
 */
package co.bribetor.findmythings.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.bribetor.findmythings.Database.BeaconDBManager;
import co.bribetor.findmythings.KlypApplication;
import co.bribetor.findmythings.Model.Beacon;
import co.bribetor.findmythings.R;

import java.util.HashMap;

public class EditBeaconActivity extends AppCompatActivity
        implements View.OnTouchListener, TextWatcher, View.OnClickListener {

    /**
     * Intent extra key; the caller must put the beacon's Bluetooth address under it, as it is both
     * the lookup key and the saved record's address.
     */
    public static final String BLUETOOTH_ADDRESS = "BTAddress";

    private BeaconDBManager mBeaconDBManager;
    /**
     * Button view id to the "selected" drawable id that is stored with the beacon; the keys also
     * decide which views get the touch listener.
     */
    private HashMap<Integer, Integer> mBeaconIconMap;
    private String mBeaconBTAddress;
    /**
     * Always written together with mBeaconIconId by SetBeaconSelected, so the two never disagree.
     */
    private int mBeaconButtonSelected;
    private int mBeaconIconId;
    private TextView mBeaconName;
    private Button mSaveBeacon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_beacon);

        mBeaconBTAddress = getIntent().getStringExtra(BLUETOOTH_ADDRESS);

        mBeaconDBManager = ((KlypApplication) getApplication()).GetBeaconDBManager();

        mBeaconName = findViewById(R.id.beacon_name);
        mBeaconName.addTextChangedListener(this);

        mSaveBeacon = findViewById(R.id.button_save_beacon);
        mSaveBeacon.setOnClickListener(this);

        mBeaconIconMap = new HashMap<>();
        mBeaconIconMap.put(R.id.beaconBag, R.drawable.ic_beacon_bag_selected);
        mBeaconIconMap.put(R.id.beaconCamera, R.drawable.ic_beacon_camera_selected);
        mBeaconIconMap.put(R.id.beaconDefault, R.drawable.ic_beacon_default_selected);
        mBeaconIconMap.put(R.id.beaconHeart, R.drawable.ic_beacon_heart_selected);
        mBeaconIconMap.put(R.id.beaconKey, R.drawable.ic_beacon_key_selected);
        mBeaconIconMap.put(R.id.beaconLaptop, R.drawable.ic_beacon_laptop_selected);
        mBeaconIconMap.put(R.id.beaconSmile, R.drawable.ic_beacon_smile_selected);
        mBeaconIconMap.put(R.id.beaconStar, R.drawable.ic_beacon_star_selected);
        mBeaconIconMap.put(R.id.beaconWallet, R.drawable.ic_beacon_wallet_selected);

        for (int buttonId : mBeaconIconMap.keySet()) {
            findViewById(buttonId).setOnTouchListener(this);
        }

        int buttonId = R.id.beaconDefault;
        Beacon beacon = mBeaconDBManager.GetRecord(mBeaconBTAddress);
        if (beacon != null) {
            // Reverse lookup from the stored drawable back to its button. A stored IconId that is
            // none of the map's values keeps the default button.
            Integer storedButtonId = getKey(beacon.IconId);
            if (storedButtonId != null) {
                buttonId = storedButtonId;
            }
            mBeaconName.setText(beacon.Name);
        }
        else {
            // The watcher is attached before this setText, so afterTextChanged runs here and
            // enables the save button for the new name.
            mBeaconName.setText("My Item");
        }

        // Runs on both branches, so mBeaconIconId is set even when no record exists and onClick
        // always has an icon to save.
        SetBeaconSelected(buttonId);
    }

    /**
     * Linear scan returning the first button whose drawable equals value, or null if none does; a
     * null value never matches.
     */
    private Integer getKey(Integer value) {
        for (Integer key : mBeaconIconMap.keySet()) {
            if (mBeaconIconMap.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Clears the old highlight first, because pressed state is used as a lasting selection
        // marker and two buttons would otherwise look selected.
        findViewById(mBeaconButtonSelected).setPressed(false);
        SetBeaconSelected(view.getId());
        // Consuming the event stops the button's own touch handling, which would otherwise drop
        // the pressed state when the finger lifts.
        return true;
    }

    private void SetBeaconSelected(int buttonId) {
        mBeaconButtonSelected = buttonId;
        findViewById(mBeaconButtonSelected).setPressed(true);
        // buttonId must be a map key; a missing entry returns null and unboxing it throws.
        mBeaconIconId = mBeaconIconMap.get(mBeaconButtonSelected);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty name disables saving, so onClick never stores a blank name.
        mSaveBeacon.setEnabled(editable.length() > 0);
    }

    @Override
    public void onClick(View view) {
        // The record combines the intent's address, the typed name and the selected drawable id,
        // and finish closes the screen once it is handed over.
        Beacon beacon = new Beacon(mBeaconBTAddress, mBeaconName.getText().toString(), mBeaconIconId);
        mBeaconDBManager.AddRecord(beacon);
        finish();
    }
}
