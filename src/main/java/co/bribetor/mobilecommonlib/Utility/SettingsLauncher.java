/*
 * Wraps the platform's request to turn Bluetooth on in one static helper for activities.
 */
package co.bribetor.mobilecommonlib.Utility;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

public class SettingsLauncher {
    /**
     * Asks the user to turn Bluetooth on when the device has it and it is off; the answer reaches
     * the activity's onActivityResult with requestCode.
     */
    public static void Bluetooth(Activity activity, int requestCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth. In that case, or when Bluetooth is
        // already on, nothing is started and onActivityResult is never called.
        if (adapter != null && !adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }
}
