/*
 * Checks that the help and contacts links move the activity's spinner to positions 1 and 2, and
 * that the contacts page lists two offices and opens outside pages by URI, with the Facebook
 * target chosen by which URI schemes a viewer is installed for.
 */
package co.bribetor.findmythings;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.*;

public class HelpAndContactsTest extends AppTest {
    @Test
    public void helpLinkShowsHelpAndItsContactLinkShowsContacts() {
        click(R.id.link_help);
        assertEquals(1, activity.getSpinnerPosition());
        click(R.id.link_contacts);
        assertEquals(2, activity.getSpinnerPosition());
    }

    @Test
    public void contactsShowTheOfficesAndOpenTheCompanyPages() {
        showPage(2);
        ViewGroup offices = activity.findViewById(R.id.list_offices);
        assertEquals(2, offices.getChildCount());
        // The first office's whole text is compared line by line, but the second is checked only
        // by its heading prefix.
        assertEquals("EXAMPLEVILLE\n1 Example Street, Exampleville\n555-0100\nexampleville@example.com",
                ((TextView) offices.getChildAt(0)).getText().toString());
        assertTrue(((TextView) offices.getChildAt(1)).getText().toString().startsWith("SAMPLETON"));

        installViewer("https");
        click(R.id.button_facebook);
        assertEquals("https://www.facebook.com/ExampleCompany", nextViewed());
        installViewer("fb");
        click(R.id.button_facebook);
        assertEquals("fb://page/100000000000000", nextViewed());
        click(R.id.button_klyp_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleCompany", nextViewed());
    }
}
