/*
 * Tests the Settings screen reached from the drawer. Its rows open dialog fragments or other
 * screens, and the tests check input errors, requests and server state, stored preferences and
 * sign-out after a password change. dialog clicks a row and idles the main looper so the fragment
 * transaction commits. It then finds the DialogFragment by tag and returns the dialog window's
 * decor view, so the dialog's widgets can be found by id.
 */
package com.briraro.apexgpstracker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.activity.Login;
import com.briraro.apexgpstracker.constant.Key;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    /**
     * Signs in with the full account and opens Settings from the drawer.
     */
    private Home settings() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_settings);
        return home;
    }

    /** Taps a Settings row and returns the content of the dialog it opens. */
    private static View dialog(Home home, int row, String tag) {
        screen(home).getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must match the one Settings uses when it shows the dialog; any other tag makes
        // findFragmentByTag return null, and the cast call then throws.
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void changedPasswordSignsTheUserOut() {
        Home home = settings();
        View dialog = dialog(home, R.id.setting_ll_change_password, Key.SETTING_FRAG_PASSWORD);
        ((EditText) dialog.findViewById(R.id.password_new)).setText("n3w-pass");
        ((EditText) dialog.findViewById(R.id.password_confirm)).setText("other");
        dialog.findViewById(R.id.password_submit).performClick();
        // Mismatched entries mark the confirm field and no ChangePassword request is sent.
        assertEquals("Passwords do not match", ((EditText) dialog.findViewById(R.id.password_confirm)).getError().toString());
        assertEquals(0, requests("POST ChangePassword"));

        ((EditText) dialog.findViewById(R.id.password_confirm)).setText("n3w-pass");
        dialog.findViewById(R.id.password_submit).performClick();
        waitForAlert("Password changed successfully. Kinldy re-login!");
        // Reads the password the test server now holds for "fleet", proving the change reached it.
        assertEquals("n3w-pass", server.password("fleet"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().contains("auth_token"));
    }

    @Test
    public void emptyPasswordIsMarked() {
        Home home = settings();
        View dialog = dialog(home, R.id.setting_ll_change_password, Key.SETTING_FRAG_PASSWORD);
        dialog.findViewById(R.id.password_submit).performClick();
        // With both fields empty, the error lands on the new-password field and nothing is posted.
        assertEquals("Password is mandatory", ((EditText) dialog.findViewById(R.id.password_new)).getError().toString());
        assertEquals(0, requests("POST ChangePassword"));
    }

    @Test
    public void startAndStopCommandAVehicle() {
        Home home = settings();
        screen(home).getView().findViewById(R.id.setting_ll_start_stop).performClick();
        settle();
        View view = screen(home).getView();
        view.findViewById(R.id.bt_start).performClick();
        // Start without a chosen vehicle marks the vehicle field instead of sending a command.
        assertEquals("Select Vehicle", ((android.widget.TextView) view.findViewById(R.id.rd_tv_vehicle_no)).getError().toString());

        view.findViewById(R.id.rd_tv_vehicle_no).performClick();
        pickVehicle(home, "KA03MN5678");
        view.findViewById(R.id.bt_stop).performClick();
        waitForAlert("Command triggered successfully");
        // KA03MN5678 is sent as VehicleID 102, and the Stop button sends action=Stop.
        assertEquals("GET VehicleAction?VehicleID=102&action=Stop", lastRequest("GET VehicleAction"));
    }

    @Test
    public void dialogsStoreTheirChoices() {
        Home home = settings();
        ((CompoundButton) dialog(home, R.id.setting_ll_map, Key.SETTING_FRAG_MAP).findViewById(R.id.map_traffic)).setChecked(true);
        assertTrue(prefs().getBoolean(Key.TRAFFIC_LAYER, false));

        ((CompoundButton) dialog(home, R.id.setting_ll_port, Key.SETTING_FRAG_PORT).findViewById(R.id.port_door)).setChecked(false);
        assertFalse(prefs().getBoolean(Key.DOOR, true));
        // FUEL must read true even with false as the fallback, so it is stored as true.
        assertTrue(prefs().getBoolean(Key.FUEL, false));

        ((CompoundButton) dialog(home, R.id.setting_ll_alert, Key.SETTING_FRAG_ALERT).findViewById(R.id.alert_sound)).setChecked(false);
        assertFalse(prefs().getBoolean(Key.SOUND, true));

        // Clicking the track option stores START_TRACK as the startup screen.
        dialog(home, R.id.setting_ll_startup_screen, Key.SETTING_FRAG_STARTUP).findViewById(R.id.display_track).performClick();
        assertEquals(Key.START_TRACK, prefs().getString(Key.START_UP_SCREEN, ""));
    }

    @Test
    public void accountShowsTheProfile() {
        Home home = settings();
        View row = screen(home).getView().findViewById(R.id.setting_ll_account);
        // The account row is GONE, yet performClick still runs its listener, because a direct
        // click ignores visibility.
        assertEquals(View.GONE, row.getVisibility());
        row.performClick();
        // The profile loads asynchronously, so the test waits for the Account screen and a
        // non-empty username.
        waitFor("profile", () -> screen(home) instanceof Account && !text(screen(home).getView(), R.id.acc_username).isEmpty());
        View view = screen(home).getView();
        assertEquals("fleet", text(view, R.id.acc_username));
        assertEquals("Arjun", text(view, R.id.acc_fname));
        assertEquals("919800000001", text(view, R.id.acc_mob_num));
        assertEquals("560095", text(view, R.id.acc_postal_code));
    }
}
