/*
 * Hosts the main screen: a navigation drawer whose items swap feature fragments into one content
 * frame, with each feature gated by boolean flags read from shared preferences. onCreate builds
 * the toolbar and drawer, shows the saved start screen, may register the device for alert
 * notifications, and styles the menu icons through enableMenu. The public fragmentStack and
 * onBackFromFragment drive back handling. The most recently attached fragment is kept so that back
 * presses and connectivity changes can be forwarded to it when it is a Map. A connectivity
 * receiver is registered in onPostResume and unregistered in onPause.
 */
package com.briraro.apexgpstracker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.fragment.Complaint;
import com.briraro.apexgpstracker.fragment.Dashboard;
import com.briraro.apexgpstracker.fragment.Map;
import com.briraro.apexgpstracker.fragment.ReportData;
import com.briraro.apexgpstracker.fragment.Settings;
import com.briraro.apexgpstracker.fragment.Vehicle;
import com.briraro.apexgpstracker.model.KeyModel;
import com.briraro.apexgpstracker.model.LogoutModel;
import com.briraro.apexgpstracker.model.RouteReplay;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.support.CallbackExecutor;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Context context;

    private CoordinatorLayout coordinatorLayout;

    private DrawerLayout drawer;

    /**
     * Holds whichever fragment attached last, because onAttachFragment stores every fragment and
     * not only map fragments, which is why each use checks instanceof Map first.
     */
    private Fragment fragmentMapView = null;
    private Menu menu = null;
    private RouteReplay routeReplayObject = null;
    private TrackModel savedToShowOnVDLL = null;
    NavigationView navigationView;
    private SharedPreferences preferences;
    /**
     * Stays true until back closes the open drawer; while it is false, a back press with an empty
     * fragmentStack leaves the activity instead of reopening the drawer.
     */
    private boolean onBackFromFragment = true;
    /**
     * Holds ids pushed by addFragment and popped one per back press; it is cleared, together with
     * the fragment manager back stack, whenever a drawer item is chosen.
     */
    public List<Integer> fragmentStack = new ArrayList<>();

    /**
     * Both values stay empty unless shareKeys runs, and they become "NA" when the token or the
     * device id cannot be read; logout sends whatever they hold at that moment.
     */
    private String refreshedToken = "";
    private String imei = "";


    /**
     * Holds the text shown in an alert when a disabled feature is chosen; while it is blank, no
     * alert appears.
     */
    private String VERSION_MESSAGE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;

        coordinatorLayout = findViewById(R.id.home_coordinator_layout);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);

        TextView navHeaderTitle = headerView.findViewById(R.id.nav_app_name);
        CustomUtil.setDoHyeonFont(navHeaderTitle, this);

        // This is the same preference store that enableMenu, showSelectedFragment and shareKeys
        // read.
        preferences = Preference.getPreference(context, true);

        // With no saved start_screen, no fragment is placed in the content frame at start. Any
        // saved value other than Vehicle or Track, compared ignoring case, falls back to the
        // dashboard.
        if (preferences.contains("start_screen")) {
            String startScreen = preferences.getString("start_screen", "");
            if (startScreen.equalsIgnoreCase("Vehicle")) {
                showSelectedFragment(R.id.nav_vehicle_status);
            } else if (startScreen.equalsIgnoreCase("Track")) {
                showSelectedFragment(R.id.nav_live_tracking);
            } else {
                showSelectedFragment(R.id.nav_dashboard);
            }
        }

        // getBoolean with default false already yields false for a missing key, so registration
        // only happens when the flag was stored as true.
        if (preferences.contains("alert_notification") && preferences.getBoolean("alert_notification", false)) {
            //Share registration keys
            shareKeys();
        }

        enableMenu();


        /**
         * Activating Support Marquee
         * */
        TextView mWebLink = findViewById(R.id.support_marquee);
        // A TextView scrolls its marquee only while it is selected, hence setSelected(true); the
        // null check covers layouts without this view.
        if (mWebLink != null) {
            mWebLink.setSelected(true);
        }
    }


    /**
     * Loads the version message, then gives each drawer item its normal icon when its flag is true
     * and a disabled icon otherwise: LS for vehicle status, VM for live tracking, RR for route
     * replay, CP for complaints, ST for settings and LO for logout. Only the icons change here and
     * the items stay clickable. showSelectedFragment repeats the same checks for every flag except
     * LO.
     */
    private void enableMenu() {

        if (preferences.contains("VersionMessage") && !preferences.getString("VersionMessage", "").isEmpty())
            VERSION_MESSAGE = preferences.getString("VersionMessage", "");

        Menu navigationMenu = navigationView.getMenu();
        MenuItem mapMenu = navigationMenu.findItem(R.id.nav_live_tracking);
        MenuItem vehicleStatusMenu = navigationMenu.findItem(R.id.nav_vehicle_status);
        MenuItem routeReplayMenu = navigationMenu.findItem(R.id.nav_route_replay);
        MenuItem complaintsMenu = navigationMenu.findItem(R.id.nav_complaints);
        MenuItem settingMenu = navigationMenu.findItem(R.id.nav_settings);
        MenuItem logoutMenu = navigationMenu.findItem(R.id.nav_logout);
        // Clearing the tint list keeps each drawable's own colours, so the normal and disabled
        // icons remain distinguishable.
        navigationView.setItemIconTintList(null);


        if ((preferences.contains("LS") && preferences.getBoolean("LS", false)))
            vehicleStatusMenu.setIcon(R.drawable.ic_vehicle_status);
        else
            vehicleStatusMenu.setIcon(R.drawable.ic_live_status_disable);


        if ((preferences.contains("VM") && preferences.getBoolean("VM", false)))
            mapMenu.setIcon(R.drawable.ic_live_tracking);
        else
            mapMenu.setIcon(R.drawable.ic_view_on_map_disable);

        if ((preferences.contains("RR") && preferences.getBoolean("RR", false)))
            routeReplayMenu.setIcon(R.drawable.ic_menu_rout_replay);
        else
            routeReplayMenu.setIcon(R.drawable.ic_route_repaly_disable);


        if ((preferences.contains("CP") && preferences.getBoolean("CP", false)))
            complaintsMenu.setIcon(R.drawable.ic_menu_complaints);
        else
            complaintsMenu.setIcon(R.drawable.ic_complaints_disable);


        if ((preferences.contains("ST") && preferences.getBoolean("ST", false)))
            settingMenu.setIcon(R.drawable.ic_menu_settings);
        else
            settingMenu.setIcon(R.drawable.ic_settings_disable);


        if ((preferences.contains("LO") && preferences.getBoolean("LO", false)))
            logoutMenu.setIcon(R.drawable.ic_logout);
        else
            logoutMenu.setIcon(R.drawable.ic_logout_dashboard_disable);

    }

    /**
     * Clears fragmentStack and pops the whole back stack before showing the chosen screen, so back
     * presses never return into screens opened under the previous menu choice.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        removeAllFragment();
        showSelectedFragment(item.getItemId());
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps a drawer item id to a new fragment when that item's preference flag is true. Logout is
     * not gated here and runs at once without producing a fragment. For a disabled feature or an
     * unknown id the fragment stays null, so the current content is left unchanged, and for a
     * disabled feature the version message is shown if it has text.
     */
    void showSelectedFragment(int id) {
        Fragment fragment = null;
        if (id == R.id.nav_dashboard) {
            fragment = new Dashboard();
        } else if (id == R.id.nav_logout) {
            logout();
        } else if (id == R.id.nav_vehicle_status) {
            if ((preferences.contains("LS") && preferences.getBoolean("LS", false)))
                fragment = new Vehicle();
            else {
                if (!VERSION_MESSAGE.trim().isEmpty())
                    CustomUtil.showAlert(Home.this, VERSION_MESSAGE);
            }
        } else if (id == R.id.nav_settings) {
            if ((preferences.contains("ST") && preferences.getBoolean("ST", false)))
                fragment = new Settings();
            else {
                if (!VERSION_MESSAGE.trim().isEmpty())
                    CustomUtil.showAlert(Home.this, VERSION_MESSAGE);
            }
        } else if (id == R.id.nav_complaints) {
            if ((preferences.contains("CP") && preferences.getBoolean("CP", false)))
                fragment = new Complaint();
            else {
                if (!VERSION_MESSAGE.trim().isEmpty())
                    CustomUtil.showAlert(Home.this, VERSION_MESSAGE);
            }
        } else if (id == R.id.nav_live_tracking) {
            if ((preferences.contains("VM") && preferences.getBoolean("VM", false)))
                fragment = new Map();
            else {
                if (!VERSION_MESSAGE.trim().isEmpty())
                    CustomUtil.showAlert(Home.this, VERSION_MESSAGE);
            }
        } else if (id == R.id.nav_route_replay) {
            if ((preferences.contains("RR") && preferences.getBoolean("RR", false))) {
                // Route replay reuses ReportData, which is told through the Key.REPORT argument
                // which report to show.
                Bundle arguments = new Bundle();
                arguments.putString(Key.REPORT, Key.REPORT_ROUTE_REPLAY);
                fragment = new ReportData();
                fragment.setArguments(arguments);
            } else {
                if (!VERSION_MESSAGE.trim().isEmpty())
                    CustomUtil.showAlert(Home.this, VERSION_MESSAGE);
            }
        }

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The replace is committed without addToBackStack, so drawer navigation itself adds
            // nothing for the back button to pop.
            transaction.replace(R.id.home_frame_content, fragment, fragment.getTag());
            transaction.commit();
        }
    }

    /**
     * Back first closes an open drawer. Otherwise, when the last attached fragment is a Map, that
     * fragment is told about the press, and if getVDVisibilities reports true, hideVD consumes the
     * press instead of backPressHandler.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            onBackFromFragment = false;
            Toast.makeText(getApplicationContext(), "Press back one more time to exit!", Toast.LENGTH_SHORT).show();
        } else {
            if (fragmentMapView != null && fragmentMapView instanceof Map) {
                ((Map) fragmentMapView).backPressed();
                if (((Map) fragmentMapView).getVDVisibilities()) {
                    ((Map) fragmentMapView).hideVD();
                } else
                    backPressHandler();
            } else
                backPressHandler();
        }
    }

    /**
     * Registering here and unregistering in onPause keeps the pair balanced across each resume,
     * since unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        registerInternetCheckReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        this.fragmentMapView = fragment;
    }

    /**
     * With an empty fragmentStack, a first back opens the drawer, a second closes it with the
     * toast and clears onBackFromFragment, and a third reaches super.onBackPressed and leaves.
     * With entries present, one id is popped, the flag returns to true and the platform back
     * handling runs.
     */
    private void backPressHandler() {
        if (fragmentStack.isEmpty()) {
            if (onBackFromFragment)
                drawer.openDrawer(GravityCompat.START);
            else
                super.onBackPressed();
        } else {
            onBackFromFragment = true;
            removeFragment();
            super.onBackPressed();
        }
    }

    public void addFragment(int id) {
        fragmentStack.add(id);
    }

    /**
     * Precondition: fragmentStack must be non-empty, otherwise remove(-1) throws
     * IndexOutOfBoundsException; backPressHandler calls it only after checking.
     */
    public void removeFragment() {
        fragmentStack.remove(fragmentStack.size() - 1);
    }

    public void removeAllFragment() {
        fragmentStack.clear();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Fragment getFragmentMapView() {
        return fragmentMapView;
    }

    public void setFragmentMapView(Fragment fragmentMapView) {
        this.fragmentMapView = fragmentMapView;
    }

    public RouteReplay getRouteReplayObject() {
        return routeReplayObject;
    }

    public void setRouteReplayObject(RouteReplay routeReplayObject) {
        this.routeReplayObject = routeReplayObject;
    }

    public TrackModel getSavedToShowOnVDLL() {
        return savedToShowOnVDLL;
    }

    public void setSavedToShowOnVDLL(TrackModel savedToShowOnVDLL) {
        this.savedToShowOnVDLL = savedToShowOnVDLL;
    }

    /**
     * Sends the device id and push token to the server through a CallbackExecutor, but returns at
     * once when REGISTERED_FOR_NOTIFICATION is already true.
     */
    private void shareKeys() {

        final SharedPreferences pref = Preference.getPreference(context, true);
        if (pref.contains("REGISTERED_FOR_NOTIFICATION") && pref.getBoolean("REGISTERED_FOR_NOTIFICATION", false))
            return;

        // getDeviceId throws SecurityException without the phone-state permission, and then "NA"
        // is stored as the device id.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            imei = "NA";
        }

        // The token arrives asynchronously, so refreshedToken and Key.Holder.ALERT_TOKEN are set
        // only once this listener runs; a logout before that sends an empty token.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        if (!task.isSuccessful()) {
                            refreshedToken = "NA";
                        } else {
                            Key.Holder.ALERT_TOKEN = task.getResult().getToken();
                            refreshedToken = Key.Holder.ALERT_TOKEN;
                            if (CustomUtil.isEmpty(refreshedToken))
                                refreshedToken = "NA";
                        }

                        // Nothing is sent when the task failed or returned an empty token, since
                        // both cases were mapped to "NA" above.
                        if (!"NA".equalsIgnoreCase(refreshedToken)) {
                            //share with callback
                            CallbackExecutor shareKey = new CallbackExecutor(context, new KeyModel());
                            shareKey.setShareKeyData(pref.getString("auth_token", ""), imei, refreshedToken);
                            shareKey.invoke(false);
                        }
                    }
                });
    }

    /**
     * Listens for Wi-Fi state and connectivity broadcasts so that broadcastReceiver can refresh
     * the network status.
     */
    private void registerInternetCheckReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Builds a CallbackExecutor with LogoutModel and passes it the same auth token, device id and
     * push token that key sharing uses.
     */
    public void logout() {
        CallbackExecutor logout = new CallbackExecutor(context, new LogoutModel());
        logout.setShareKeyData(preferences.getString("auth_token", ""), imei, refreshedToken);
        logout.invoke(false);

    }

    /**
     * On every connectivity change, the shared CustomUtil.NETWORK_STATUS is refreshed first. A
     * current Map fragment then has its call repeater stopped in both cases, and startCall is
     * invoked only when the network is up. Finally a snackbar reports the status.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CustomUtil.NETWORK_STATUS = CustomUtil.getNetConnectionStatus(context);
            if (fragmentMapView != null && fragmentMapView instanceof Map) {
                if (CustomUtil.NETWORK_STATUS) {
                    ((Map) fragmentMapView).getCallRepeater().stop();
                    ((Map) fragmentMapView).startCall();
                } else
                    ((Map) fragmentMapView).getCallRepeater().stop();
            }
            CustomUtil.showSnackBar(CustomUtil.NETWORK_STATUS, coordinatorLayout, ((Activity) context));
        }
    };
}
