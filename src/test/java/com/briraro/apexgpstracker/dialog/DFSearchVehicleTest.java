/*
 * Checks that after the search dialog's list is filtered, tapping the remaining row fills the
 * Complaint form with that vehicle's number and id.
 */
package com.briraro.apexgpstracker.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;

import org.junit.Test;

public class DFSearchVehicleTest extends AppTestBase {

    @Test
    public void filteredRowPicksItsOwnVehicle() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_complaints);
        // Tapping the vehicle field opens the DFSearchVehicle dialog.
        screen(home).getView().findViewById(R.id.complaint_vehicle_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment df = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DFSearchVehicle");
        ListView list = df.getDialog().findViewById(R.id.df_sv_lv);
        waitFor("vehicles", () -> list.getCount() == 4);

        ((SearchView) df.getDialog().findViewById(R.id.df_sv_sv)).setQuery("ka05", false);
        waitFor("filtered list", () -> list.getCount() == 1);
        // Position 0 of the filtered list must give that row's vehicle, number and id both, not
        // whichever vehicle was first before filtering.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KA05CD9012", text(screen(home).getView(), R.id.complaint_vehicle_no));
        assertEquals("103", text(screen(home).getView(), R.id.complaint_vehicle_id));
    }
}
