/*
 * Base for Robolectric tests that drive the app end to end against a local GpsService. Before each
 * test it clears app statics that survive between tests in one sandbox, starts the server, stores
 * its base URL under APIUrl and grants the phone-state permission. After each test it tears down
 * every activity opened through open and then stops the server. Helpers sign in through Login,
 * open Home, switch screens through the drawer, and poll the main looper until a condition holds
 * or a progress dialog closes. Tests read the server's request log back by prefix to count or
 * inspect calls.
 */
package com.briraro.apexgpstracker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.activity.Login;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.retrofit.RetrofitService;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.google.android.material.navigation.NavigationView;
import com.briraro.apexgpstracker.support.Preference;

import gpsservice.GpsService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its users do: the GPS service stand-in on 127.0.0.1, the app pointed at it
 * through its APIUrl setting, screens reached through Login and Home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started fresh in each test; its request log backs requests and lastRequest.
     */
    protected GpsService server;
    /**
     * Holds the controllers of activities opened through open, so stopServer can pause, stop and
     * destroy them. Activities built directly with Robolectric, such as the Login in
     * typeCredentials, are not in this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The app keeps these in statics, which outlive one test in Robolectric's sandbox.
        setStatic(Preference.class, "pref", null);
        setStatic(CustomUtil.class, "mDialog", null);
        // Cleared along with the Key.Holder lists below, so no state left by an earlier test's
        // server reaches this one.
        RetrofitService.removeInstance();
        Key.Holder.vehicleTrackList = new ArrayList<>();
        Key.Holder.vehicleModelList = new ArrayList<>();
        Key.Holder.replayModel = null;

        server = GpsService.start(0);
        app = RuntimeEnvironment.getApplication();
        // Written with commit, which is synchronous, so the URL is stored before any screen in the
        // test reads it.
        prefs().edit().putString("APIUrl", server.baseUrl()).commit();
        // Granted by default so sign-in goes straight on; deviceIdIsNAWithoutThePhonePermission
        // denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        // Ending the screens stops their timers and repeating calls.
        for (ActivityController<?> controller : opened) {
            // Screens end before the server stops, so their repeating calls are over before the
            // server goes away.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected SharedPreferences prefs() {
        // Reads the app's own preference store through its Preference helper, so tests see exactly
        // what the app wrote.
        return Preference.getPreference(app, true);
    }

    /**
     * Passing null as the target to field.set works only for a static field, and getDeclaredField
     * throws if the name is absent, which fails the setup.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, as a device would, until the condition holds (10 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Uses a wall-clock deadline because server replies arrive on other threads, so real time
        // must pass between looper idles.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives background threads, such as network replies, real time to finish before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked after each idle, so one that already holds returns after a
        // single idle instead of reaching this failure.
        fail("timed out waiting for " + what);
    }

    protected Login typeCredentials(String user, String password) {
        // setup runs create, start and resume, so the fields exist before they are filled.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        return login;
    }

    /** Signs in through the Login screen and opens the Home screen it starts. */
    protected Home signIn(String user, String password) {
        Login login = typeCredentials(user, password);
        // The click starts the sign-in call, and Home is started asynchronously, so the next line
        // polls for it.
        login.findViewById(R.id.login_bt).performClick();
        waitFor("Home to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at,
        // and launching it through open gets it torn down after the test.
        return open(Home.class, shadowOf(login).getNextStartedActivity());
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Settling after setup means a screen whose creation opens a progress dialog has finished
        // loading before the caller inspects it.
        settle();
        return controller.get();
    }

    /** Waits until no progress dialog is showing, as a user would before the next tap. */
    protected static void settle() {
        // Makes three passes, each waiting until no progress dialog shows and then sleeping 30 ms.
        // A dialog opened just after one pass, for example by a follow-up call, is therefore still
        // waited on in the next.
        int quiet = 0;
        while (quiet < 3) {
            // Only the latest dialog is checked, and a non-progress dialog on top counts as quiet.
            waitFor("progress dialog to close", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                    || !ShadowDialog.getLatestDialog().isShowing());
            quiet++;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static Fragment screen(Home home) {
        // Home swaps its screens in this container, so the fragment found here is the screen on
        // view.
        return home.getSupportFragmentManager().findFragmentById(R.id.home_frame_content);
    }

    /** A tap on a drawer entry. */
    protected static void drawer(Home home, int item) {
        // Calls Home's listener directly with the menu item, as a drawer tap would, without
        // opening the drawer.
        home.onNavigationItemSelected(home.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(item));
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Vehicle Status's list. */
    protected static RecyclerView list(Home home) {
        // Holds only while the current screen is Vehicle Status; on another screen findViewById
        // gives null.
        return screen(home).getView().findViewById(R.id.vl_rv);
    }

    /** Lays the vehicle list out and gives a row's title. */
    protected static String row(Home home, int position) {
        RecyclerView rv = list(home);
        // Rows exist as children only after an explicit measure and layout, and the 5000 px height
        // leaves room for the rows the tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        // The child index equals the adapter position here only because the list starts
        // unscrolled.
        return text(rv.getChildAt(position), R.id.item_vl_title);
    }

    /** The message of the alert on screen, or null. */
    protected static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // AlertDialog shows its message in android.R.id.message; a dialog without that view gives
        // null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static void waitForAlert(String message) {
        // Written as message.equals(alert()) so that alert returning null is simply not a match.
        waitFor("alert \"" + message + "\"", () -> message.equals(alert()));
    }

    protected int requests(String call) {
        int n = 0;
        for (String request : server.requests()) {
            // Requests are logged as strings such as "GET track" or "POST Complaint {...}", so
            // prefix matching counts every call to a path whatever its query or body.
            if (request.startsWith(call)) {
                n++;
            }
        }
        return n;
    }

    protected String lastRequest(String call) {
        // Keeps the latest match and fails the test when there is none.
        String last = null;
        for (String request : server.requests()) {
            if (request.startsWith(call)) {
                last = request;
            }
        }
        assertNotNull("no request " + call, last);
        return last;
    }

    /** Picks a vehicle in the search dialog a screen opened, as a tap on its row. */
    protected static void pickVehicle(Home home, String number) {
        waitFor("vehicle list", () -> {
            // The dialog fragment may not be attached yet, and its list fills from a server call,
            // so both are polled.
            DialogFragment df = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DFSearchVehicle");
            return df != null && df.getDialog() != null
                    && ((ListView) df.getDialog().findViewById(R.id.df_sv_lv)).getCount() > 0;
        });
        DialogFragment df = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DFSearchVehicle");
        ListView list = df.getDialog().findViewById(R.id.df_sv_lv);
        for (int i = 0; i < list.getCount(); i++) {
            // Row text begins with the vehicle number, and the first matching row is clicked.
            if (list.getItemAtPosition(i).toString().startsWith(number)) {
                list.performItemClick(null, i, i);
                // Idling lets the work the click posted to the main thread run before the caller
                // checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no vehicle " + number + " in the list");
    }
}
