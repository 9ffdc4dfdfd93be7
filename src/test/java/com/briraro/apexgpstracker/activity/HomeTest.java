/*
 * Drives the Home screen signed in as the full account fleet or the limited account basic. The
 * tests switch screens through the drawer, check what a limited account is refused, and follow the
 * start_screen setting. They also walk the back-press sequence from a map panel to exit, simulate
 * losing and regaining the network, and check logout and push-token registration against the
 * requests the server logged.
 */
package com.briraro.apexgpstracker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.config.AppConfig;
import com.briraro.apexgpstracker.fragment.Complaint;
import com.briraro.apexgpstracker.fragment.Dashboard;
import com.briraro.apexgpstracker.fragment.Map;
import com.briraro.apexgpstracker.fragment.MapTest;
import com.briraro.apexgpstracker.fragment.ReportData;
import com.briraro.apexgpstracker.fragment.Settings;
import com.briraro.apexgpstracker.fragment.Vehicle;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    /**
     * Text shown for features the account's flags leave off; LoginTest shows the same text stored
     * under VersionMessage.
     */
    private static final String VERSION_MESSAGE = "This feature is not in your plan. Please upgrade to the full version.";

    @Test
    public void drawerOpensEachScreenOfAFullAccount() {
        // Dashboard is the first screen after sign-in, matching the start_screen value LoginTest
        // finds stored.
        Home home = signIn("fleet", "fleet123");
        assertTrue(screen(home) instanceof Dashboard);
        drawer(home, R.id.nav_vehicle_status);
        assertTrue(screen(home) instanceof Vehicle);
        drawer(home, R.id.nav_live_tracking);
        assertTrue(screen(home) instanceof Map);
        drawer(home, R.id.nav_route_replay);
        assertTrue(screen(home) instanceof ReportData);
        drawer(home, R.id.nav_complaints);
        assertTrue(screen(home) instanceof Complaint);
        drawer(home, R.id.nav_settings);
        assertTrue(screen(home) instanceof Settings);
        drawer(home, R.id.nav_dashboard);
        assertTrue(screen(home) instanceof Dashboard);
    }

    @Test
    public void disabledEntryShowsTheVersionMessageAndIcons() {
        Home home = signIn("basic", "basic123");
        // Live tracking is refused for basic, so the alert shows and the Dashboard stays.
        drawer(home, R.id.nav_live_tracking);
        assertEquals(VERSION_MESSAGE, alert());
        assertTrue(screen(home) instanceof Dashboard);

        Menu menu = home.<NavigationView>findViewById(R.id.nav_view).getMenu();
        // Icons follow the flags: allowed entries keep their normal drawable and refused ones use
        // the _disable drawable.
        assertEquals(R.drawable.ic_vehicle_status, shadowOf(menu.findItem(R.id.nav_vehicle_status).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_view_on_map_disable, shadowOf(menu.findItem(R.id.nav_live_tracking).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.ic_logout_dashboard_disable, shadowOf(menu.findItem(R.id.nav_logout).getIcon()).getCreatedFromResId());
    }

    @Test
    public void startScreenFollowsTheSetting() {
        Home home = signIn("fleet", "fleet123");
        // Each fresh Home reads start_screen on creation; Vehicle opens the Vehicle screen and
        // Track opens the Map screen.
        prefs().edit().putString("start_screen", "Vehicle").commit();
        assertTrue(screen(open(Home.class, new Intent(app, Home.class))) instanceof Vehicle);
        prefs().edit().putString("start_screen", "Track").commit();
        assertTrue(screen(open(Home.class, new Intent(app, Home.class))) instanceof Map);
        assertNotNull(home);
    }

    @Test
    public void backOpensTheDrawerThenExits() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_vehicle_status);
        // The server lists four vehicles for fleet, and row lays the list out so child 0 exists to
        // click.
        waitFor("vehicles", () -> list(home).getAdapter().getItemCount() == 4);
        row(home, 0);
        // Tapping a vehicle row opens the Map with that vehicle's panel showing.
        list(home).getChildAt(0).findViewById(R.id.item_vl_parent).performClick();
        settle();
        Map map = (Map) screen(home);
        waitFor("the vehicle's panel", map::getVDVisibilities);
        // The back sequence: the first press closes the panel, the second returns to the Vehicle
        // list, the third opens the drawer, the fourth closes it and the fifth finishes Home.
        home.onBackPressed();
        assertFalse(map.getVDVisibilities());
        home.onBackPressed();
        settle();
        assertTrue(screen(home) instanceof Vehicle);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.onBackPressed();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Plays the drawer's slide, frame by frame; the host here draws no frames of its own. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms, about one second, which the test relies on to complete the drawer's
        // open or close.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the drawer's scroller one step, as a drawn frame would.
            drawer.computeScroll();
        }
    }

    @Test
    public void networkChangeStopsAndRestartsTheMapCalls() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_live_tracking);
        waitFor("first tracks", () -> MapTest.googleMap(screen(home)).getMarkers().size() == 4);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later; setting a null active network is how the test
        // goes offline.
        NetworkInfo connected = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        // A receiver registered by an activity gets that activity as its context.
        home.broadcastReceiver.onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The offline notice appears as a snackbar inside the coordinator layout.
        assertEquals("No Internet Connection", text(home.findViewById(R.id.home_coordinator_layout), R.id.snackbar_text));
        // Two timer periods pass with no new track call, so the first call stays the only one
        // while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD * 2L));
        assertEquals(1, requests("GET track"));

        shadowOf(cm).setActiveNetworkInfo(connected);
        home.broadcastReceiver.onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // One period after reconnecting the repeating call resumes, and the wait allows for the
        // reply on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD));
        waitFor("tracks again", () -> requests("GET track") == 2);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_logout);
        waitFor("Login", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The logout call carries the push key in its FCMKey query parameter.
        assertTrue(lastRequest("GET LogOut").contains("FCMKey="));
        // Both the session token and the LS flag are removed from preferences.
        assertFalse(prefs().contains("auth_token"));
        assertFalse(prefs().contains("LS"));
    }

    @Test
    public void logoutWithoutItsFlagShowsTheVersionMessage() {
        Home home = signIn("basic", "basic123");
        drawer(home, R.id.nav_logout);
        // The LogOut call is still made once, but with LO off for basic the app keeps auth_token,
        // shows the version message and stays on Home.
        waitForAlert(VERSION_MESSAGE);
        assertEquals(1, requests("GET LogOut"));
        assertTrue(prefs().contains("auth_token"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void pushTokenIsRegisteredOnce() {
        // The device id set here must appear verbatim as the IMEI query parameter.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        signIn("fleet", "fleet123");
        waitFor("registration", () -> prefs().getBoolean("REGISTERED_FOR_NOTIFICATION", false));
        // The token comes from Firebase in the test process, and the request must carry exactly
        // it.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals("GET UserKey?IMEI=356938035643809&FCMKey=" + token, lastRequest("GET UserKey"));

        // A second Home finds REGISTERED_FOR_NOTIFICATION true and sends no second UserKey call.
        open(Home.class, new Intent(app, Home.class));
        assertEquals(1, requests("GET UserKey"));
    }

    @Test
    public void deviceIdIsNAWithoutThePhonePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the app permission and the telephony shadow's own permission check are turned off,
        // so no device id can be read.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Login login = typeCredentials("fleet", "fleet123");
        login.findViewById(R.id.login_bt).performClick();
        // With the permission missing, the click asks for it before signing in.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivity().getAction());
        // The user declines the permission request.
        login.onRequestPermissionsResult(112, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Sign-in goes on after the refusal, and registration then sends NA as the IMEI.
        waitFor("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        open(Home.class, shadowOf(login).getNextStartedActivity());
        waitFor("registration", () -> requests("GET UserKey") == 1);
        assertTrue(lastRequest("GET UserKey").startsWith("GET UserKey?IMEI=NA&FCMKey="));
    }

    @Test
    public void noRegistrationWhenAlertsAreOff() {
        signIn("basic", "basic123");
        // Idling after Home opens gives any registration the chance to run, and the count stays
        // zero for basic.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests("GET UserKey"));
    }
}
