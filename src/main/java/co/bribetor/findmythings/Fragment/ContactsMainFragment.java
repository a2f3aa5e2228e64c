/*
 * Builds the contacts page by inflating one text row per office from the application's office list
 * into the list_offices container. Each row holds the location, address, phone and email on
 * separate lines.
 */
package co.bribetor.findmythings.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.bribetor.findmythings.KlypApplication;
import co.bribetor.findmythings.Model.OfficeInfo;
import co.bribetor.findmythings.R;

/**
 * The offices, then buttons whose clicks the layout hands to the activity's onClick... methods.
 */
public class ContactsMainFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ViewGroup offices = view.findViewById(R.id.list_offices);
        KlypApplication application = (KlypApplication) getActivity().getApplication();
        for (OfficeInfo office : application.GetDataOfficeInfo().GetOfficeInfoList()) {
            // The row is inflated without attaching, so the addView below places it exactly once,
            // with the container's layout params applied.
            TextView text = (TextView) inflater.inflate(R.layout.item_office, offices, false);
            // The Object[] entries are joined through toString, so the location prints as its enum
            // constant name.
            text.setText(TextUtils.join("\n",
                    new Object[]{office.Location, office.Address, office.Phone, office.Email}));
            offices.addView(text);
        }
        return view;
    }
}
