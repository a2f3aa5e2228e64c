/*
 * Shows the help layout and forwards a tap on its contacts link to the host activity. The host
 * must implement the nested listener, and it decides how the contacts page is reached.
 */
package co.bribetor.findmythings.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.bribetor.findmythings.R;

/**
 * How to use the app, with a link to the contacts page.
 */
public class HelpFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens at attach time, so a host without OnFragmentInteractionListener fails
        // here with ClassCastException, before any tap.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        view.findViewById(R.id.link_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLaunchContacts();
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onLaunchContacts();
    }
}
