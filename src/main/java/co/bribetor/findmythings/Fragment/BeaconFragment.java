/*
 * Shows either a home screen or a list of nearby things. Switching to the list tells the host
 * activity to start scanning, and switching back to home stops it. The host passes each ranging
 * result to UpdateList, which maps the library's beacons to the app model through DataMapper.
 * Tapping a row opens the editor for that thing's address. The adapter and the screen flag live in
 * the fragment rather than in its views, so both outlast any views the pager destroys and
 * rebuilds.
 */
package co.bribetor.findmythings.Fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.bribetor.findmythings.Activity.EditBeaconActivity;
import co.bribetor.findmythings.Model.Beacon;
import co.bribetor.findmythings.R;
import co.bribetor.findmythings.Utility.DataMapper;

import java.util.List;
import java.util.Locale;

/**
 * The beacon page: a home screen that starts the search, and the list of things found. The screen
 * shown is kept in the fragment, so it survives the pager rebuilding the page's views.
 */
public class BeaconFragment extends Fragment implements AdapterView.OnItemClickListener {
    private OnFragmentInteractionListener mListener;
    private Application mApplication;
    private BeaconAdapter mAdapter;
    /**
     * True for the home screen; it starts true, so a new page opens on home.
     */
    private boolean mScreenHome = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or this cast throws
        // ClassCastException at attach time.
        mListener = (OnFragmentInteractionListener) context;
        mApplication = getActivity().getApplication();
        // The adapter is created only once per fragment, so a reattach keeps the rows already
        // listed.
        if (mAdapter == null) {
            mAdapter = new BeaconAdapter(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beacon, container, false);
        ListView list = view.findViewById(R.id.list_beacons);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenHome(false);
            }
        });
        view.findViewById(R.id.link_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLaunchHelp();
            }
        });
        // Applies the kept screen flag to the fresh views, so a rebuilt page opens on the screen
        // it last showed.
        showScreen(view);
        return view;
    }

    public boolean isScreenHome() {
        return mScreenHome;
    }

    /**
     * Shows the home screen with scanning off, or the list screen with scanning on.
     */
    public void setScreenHome(boolean isScreenHome) {
        mScreenHome = isScreenHome;
        showScreen(getView());
        // mScreenHome is already updated at this point, so a host that reads isScreenHome during
        // the callback sees the new screen.
        mListener.onSetBeaconEnable(!isScreenHome);
    }

    private void showScreen(View view) {
        view.findViewById(R.id.screen_home).setVisibility(mScreenHome ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.list_beacons).setVisibility(mScreenHome ? View.GONE : View.VISIBLE);
    }

    public void UpdateList(List<org.altbeacon.beacon.Beacon> beacons) {
        // Clears first, so each call replaces the whole list with only the beacons from that
        // reading.
        mAdapter.clear();
        for (org.altbeacon.beacon.Beacon beacon : beacons) {
            mAdapter.add(DataMapper.GetBeacon(mApplication, beacon));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EditBeaconActivity.class);
        intent.putExtra(EditBeaconActivity.BLUETOOTH_ADDRESS, mAdapter.getItem(position).BTAddress);
        startActivity(intent);
    }

    public interface OnFragmentInteractionListener {
        void onSetBeaconEnable(boolean isEnable);

        void onLaunchHelp();
    }

    private static class BeaconAdapter extends ArrayAdapter<Beacon> {
        /**
         * Band labels come from R.array.distance_types; they are read once per adapter and indexed
         * by DistanceType ordinal.
         */
        private final String[] mBands;

        BeaconAdapter(Context context) {
            super(context, R.layout.item_beacon);
            mBands = context.getResources().getStringArray(R.array.distance_types);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, and inflates a new row otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_beacon, parent, false);
            // Fills the icon, the name and a distance line. Locale.US keeps a dot as the decimal
            // mark, so 1.02 metres in band CLOSE reads "1.02 m, close", given that the array's
            // second label is "close".
            Beacon beacon = getItem(position);
            ((ImageView) view.findViewById(R.id.beacon_icon)).setImageResource(beacon.IconId);
            ((TextView) view.findViewById(R.id.beacon_item_name)).setText(beacon.Name);
            ((TextView) view.findViewById(R.id.beacon_distance))
                    .setText(String.format(Locale.US, "%.2f m, %s", beacon.Distance,
                            mBands[beacon.DistanceType.ordinal()]));
            return view;
        }
    }
}
