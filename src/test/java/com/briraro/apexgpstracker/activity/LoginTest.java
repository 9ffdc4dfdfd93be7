/*
 * Checks the Login screen against the server. A good sign-in stores the session, the account's
 * feature flags and the server URL, then opens Home. Empty or wrong credentials are refused,
 * remember-me refills the fields, and a stored auth_token skips the form.
 */
package com.briraro.apexgpstracker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        Home home = signIn("fleet", "fleet123");

        SharedPreferences p = prefs();
        // The token is stored in HTTP Basic form; trim allows for surrounding whitespace.
        assertTrue(p.getString("auth_token", "").trim().startsWith("Basic "));
        assertEquals(server.baseUrl(), p.getString("APIUrl", ""));
        // Every flag the fleet account is given must read true; a missing key falls back to false
        // and fails.
        for (String flag : new String[]{"LS", "VM", "RR", "RP", "AL", "CP", "ST", "LO", "LS1", "LS5", "VM1", "VM8"}) {
            assertTrue(flag, p.getBoolean(flag, false));
        }
        assertEquals("Dashboard", p.getString("start_screen", ""));
        assertTrue(p.getBoolean("port_ignition", false));
        assertNotNull(home);
    }

    @Test
    public void limitedUserGetsItsFlagsAndVersionMessage() {
        signIn("basic", "basic123");
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("LS", false));
        // With a default of true, only a stored false passes, so the key must exist and be false.
        assertFalse(p.getBoolean("VM", true));
        assertFalse(p.getBoolean("LO", true));
        assertEquals("This feature is not in your plan. Please upgrade to the full version.", p.getString("VersionMessage", ""));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        // A single space in the password still counts as empty, as the error on the next lines
        // shows.
        Login login = typeCredentials("", " ");
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("Username is mandatory", ((EditText) login.findViewById(R.id.login_et_username)).getError().toString());
        assertEquals("Password is mandatory", ((EditText) login.findViewById(R.id.login_et_password)).getError().toString());
        // Validation fails before any call, so the server log stays empty.
        assertEquals(0, server.requests().size());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = typeCredentials("fleet", "wrong");
        login.findViewById(R.id.login_bt).performClick();
        waitForAlert("Invalid login credential");
        assertFalse(prefs().contains("auth_token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberMeRefillsTheFieldsNextTime() {
        Login login = typeCredentials("fleet", "fleet123");
        ((CheckBox) login.findViewById(R.id.login_cb_remember_me)).setChecked(true);
        login.findViewById(R.id.login_bt).performClick();
        waitFor("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Removing the token keeps the next Login on its form; with the token stored it would skip
        // to Home, as storedSessionSkipsStraightToHome shows.
        prefs().edit().remove("auth_token").commit();

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("fleet", ((EditText) again.findViewById(R.id.login_et_username)).getText().toString());
        assertEquals("fleet123", ((EditText) again.findViewById(R.id.login_et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_cb_remember_me)).isChecked());
    }

    @Test
    public void storedSessionSkipsStraightToHome() {
        // No server call is awaited here: Home is started during setup itself.
        prefs().edit().putString("auth_token", "Basic x").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
