/*
 * Tests the branch finder. The magme_branches menu item of MainPage opens MagmeBranches, its
 * search box suggests places for the typed text, and picking a suggestion shows a dialog with that
 * branch's details. Suggestions come from the server, so the test waits until the adapter holds
 * the two matches for ba before picking one.
 */
package com.edu.magmemsb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MagmeBranchesTest extends StandInTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuOpensTheBranchesAndAPlaceTypedInTheSearchShowsItsBranchDetails() {
        logIn("1", 2);
        MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.magme_branches);
        Intent next = nextStarted();
        assertEquals(MagmeBranches.class.getName(), next.getComponent().getClassName());

        // The branch screen is opened with the exact intent the menu started.
        MagmeBranches branches = Robolectric.buildActivity(MagmeBranches.class, next).setup().get();
        AutoCompleteTextView search = branches.findViewById(R.id.act_branch);
        search.setText("ba");
        waitFor(() -> search.getAdapter().getCount() == 2);
        // Each suggestion pairs the lower-case place with the branch name, followed by an id after
        // the #.
        assertEquals("bagalkot, Crestline Finance Academy#0012", search.getAdapter().getItem(1).toString());

        // Calls the listener directly with position 1, as a tap on the second suggestion would,
        // passing null for both views.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(true, details.isShowing());
        assertEquals("Crestline Finance Academy", text(details, R.id.branch_name_tv));
        assertEquals("Bagalkot", text(details, R.id.branch_loc_tv));
        assertEquals("12 Example Road, Bagalkot", text(details, R.id.branch_address_tv));
        assertEquals("01234 50000", text(details, R.id.branch_contact_tv));
        // Opening hours are shown as start and end joined by To.
        assertEquals("8:00  To  20:00", text(details, R.id.branch_time_tv));
        // Picking a place clears the search box.
        assertEquals("", search.getText().toString());
    }
}
