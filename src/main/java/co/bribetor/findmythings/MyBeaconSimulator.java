/*
 * Supplies the beacon library with two fixed simulated AltBeacons on each request. They have
 * different first identifiers and identical second and third ones. Their signal strengths drift in
 * opposite directions by one per call, so one beacon seems to move away while the other
 * approaches.
 */
package co.bribetor.findmythings;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.AltBeacon;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.simulator.BeaconSimulator;

public class MyBeaconSimulator implements BeaconSimulator {
    private int mRssiOrigin;

    private int mRssiDestination;

    private int mTxPower;

    public MyBeaconSimulator() {
        // Starting RSSI values; there is no bound on how far they drift.
        mRssiOrigin = -75;
        mRssiDestination = -100;
        mTxPower = -80;
    }

    @Override
    public List<Beacon> getBeacons() {
        List<Beacon> simulatedBeacons = new ArrayList<Beacon>();

        Beacon.Builder builder = new AltBeacon.Builder();
        builder.setBluetoothAddress("ABC");
        builder.setId1("b7ed5407-3cd5-4a1c-99f0-ad0f10ee52b3");
        builder.setId2("1");
        builder.setId3("1");
        // Post-decrement gives -75 on the first call, -76 on the second. The other beacon reads
        // -100 + n on call n, so at n = 12 the readings are -87 and -88, and from n = 13 they have
        // crossed.
        builder.setRssi(mRssiOrigin--);
        builder.setTxPower(mTxPower);

        simulatedBeacons.add(builder.build());

        AltBeacon.Builder builder2 = new AltBeacon.Builder();
        builder2.setId1("77ab5407-3cd5-4a1c-99f0-ad0f10ee52b3");
        builder2.setBluetoothAddress("DEF");
        builder2.setId2("1");
        builder2.setId3("1");
        // Post-increment reports the current value, then strengthens the next reading by one.
        builder2.setRssi(mRssiDestination++);
        builder2.setTxPower(mTxPower);

        simulatedBeacons.add(builder2.build());

        return simulatedBeacons;
    }
}
