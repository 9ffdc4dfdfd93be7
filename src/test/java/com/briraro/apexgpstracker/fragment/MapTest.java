/*
 * Checks the live tracking map against the server's vehicle tracks. googleMap fetches the map from
 * the screen's SupportMapFragment, and marker finds a vehicle's marker by its TrackModel tag.
 * liveTracking signs in, turns the traffic layer on and AC off, opens the map and waits for the
 * markers. The tests cover marker placement and refresh, the details panel a marker opens, which
 * panel rows an account's flags hide, and the panel buttons that open report screens for the
 * vehicle.
 */
package com.briraro.apexgpstracker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.config.AppConfig;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.model.TrackModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

import java.time.Duration;

public class MapTest extends AppTestBase {

    /**
     * getMapAsync delivers the map through a callback, and the one-element array carries it out of
     * the lambda. Idling the looper runs the callback before the return, which would otherwise
     * give null.
     */
    public static GoogleMap googleMap(androidx.fragment.app.Fragment screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Marker marker(GoogleMap map, String vehicleNumber) {
        for (Marker marker : map.getMarkers()) {
            // Markers whose tag is not a TrackModel are skipped.
            if (marker.getTag() instanceof TrackModel && ((TrackModel) marker.getTag()).getVehicleNumber().equals(vehicleNumber)) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + vehicleNumber);
    }

    private Home liveTracking(String user, String password) {
        Home home = signIn(user, password);
        // Set before the map opens so the screen finds them when it starts.
        prefs().edit().putBoolean(Key.TRAFFIC_LAYER, true).putBoolean(Key.AC, false).commit();
        drawer(home, R.id.nav_live_tracking);
        // The map shows four vehicles for fleet and three for basic.
        waitFor("markers", () -> googleMap(screen(home)).getMarkers().size() == (user.equals("fleet") ? 4 : 3));
        return home;
    }

    @Test
    public void liveTrackingShowsEachActiveVehicleAndRefreshes() {
        Home home = liveTracking("fleet", "fleet123");
        GoogleMap map = googleMap(screen(home));
        assertTrue(map.isTrafficEnabled());
        // Rotation and position come from the vehicle's track as the server sends it; a delta of 0
        // demands an exact rotation.
        assertEquals(78f, marker(map, "KA01AB1234").getRotation(), 0);
        assertEquals(12.9574, marker(map, "KA01AB1234").getPosition().latitude, 1e-9);
        assertNotNull(map.getCameraPosition());

        int before = requests("GET track");
        // Advancing one timer period fires the repeating track call once more, and replies arrive
        // on another thread, hence the waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD));
        waitFor("the repeated call", () -> requests("GET track") == before + 1);
        waitFor("markers again", () -> map.getMarkers().size() == 4);
    }

    @Test
    public void markerOpensTheDetailsPanelAndBackClosesIt() {
        Home home = liveTracking("fleet", "fleet123");
        View view = screen(home).getView();
        GoogleMap map = googleMap(screen(home));
        // clickMarker runs the map's marker listener, which fills and shows the panel.
        map.clickMarker(marker(map, "KA01AB1234"));

        assertEquals(View.VISIBLE, view.findViewById(R.id.vd_ll).getVisibility());
        assertEquals("Ramesh Kumar KA01AB1234", text(view, R.id.vd_title));
        assertEquals("46 km/hr", text(view, R.id.vd_speed));
        assertEquals("Ramesh Kumar 9845012345", text(view, R.id.vd_driver));
        assertEquals(View.VISIBLE, view.findViewById(R.id.vd_ll_today_km).getVisibility());
        assertEquals(R.drawable.ic_ignition, shadowOf(((ImageView) view.findViewById(R.id.vd_iv_ignition)).getDrawable()).getCreatedFromResId());
        // Hidden because liveTracking stored AC as false.
        assertEquals(View.GONE, view.findViewById(R.id.vd_iv_ac).getVisibility());

        // A second marker refills the same panel; this vehicle's track has ignition off and no
        // network.
        map.clickMarker(marker(map, "KA05CD9012"));
        assertEquals(R.drawable.ic_no_ignition, shadowOf(((ImageView) view.findViewById(R.id.vd_iv_ignition)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_no_network, shadowOf(((ImageView) view.findViewById(R.id.vd_iv_gsm)).getDrawable()).getCreatedFromResId());

        // Back closes the panel first and leaves the Map screen in place.
        home.onBackPressed();
        assertEquals(View.GONE, view.findViewById(R.id.vd_ll).getVisibility());
        assertTrue(screen(home) instanceof Map);
    }

    @Test
    public void panelRowsFollowTheAccountsFlags() {
        Home home = signIn("basic", "basic123");
        // Live tracking itself is off for this account; its panel flags are what is checked here.
        prefs().edit().putBoolean("VM", true).commit();
        drawer(home, R.id.nav_live_tracking);
        waitFor("markers", () -> googleMap(screen(home)).getMarkers().size() == 3);
        GoogleMap map = googleMap(screen(home));
        map.clickMarker(marker(map, "KA03MN5678"));
        View view = screen(home).getView();
        // With basic's flags, every one of these detail rows and buttons is hidden.
        for (int row : new int[]{R.id.vd_ll_max_speed, R.id.vd_ll_avg_speed, R.id.vd_ll_running_time, R.id.vd_ll_idle_time,
                R.id.vd_ll_today_km, R.id.vd_bt_alert, R.id.vd_bt_playback, R.id.vd_ll_driver}) {
            assertEquals(View.GONE, view.findViewById(row).getVisibility());
        }
    }

    @Test
    public void panelButtonsOpenEventHistoryAndRouteMapForTheVehicle() {
        Home home = liveTracking("fleet", "fleet123");
        GoogleMap map = googleMap(screen(home));
        map.clickMarker(marker(map, "KA03MN5678"));
        // The alert button opens the report screen in event history mode, with the vehicle filled
        // in and its field disabled.
        screen(home).getView().findViewById(R.id.vd_bt_alert).performClick();
        settle();
        assertEquals(Key.REPORT_EVENT_HISTORY, screen(home).getArguments().getString(Key.REPORT));
        assertEquals("KA03MN5678", text(screen(home).getView(), R.id.rd_tv_vehicle_no));
        assertFalse(screen(home).getView().findViewById(R.id.rd_tv_vehicle_no).isEnabled());

        // Back returns to a rebuilt Map, so the map and its markers are fetched again before the
        // next click.
        home.onBackPressed();
        settle();
        waitFor("markers", () -> screen(home) instanceof Map && googleMap(screen(home)).getMarkers().size() == 4);
        map = googleMap(screen(home));
        map.clickMarker(marker(map, "KA03MN5678"));
        screen(home).getView().findViewById(R.id.vd_bt_playback).performClick();
        settle();
        assertEquals(Key.REPORT_MAP, screen(home).getArguments().getString(Key.REPORT));
        // Clear leaves the vehicle id passed in from the panel in place.
        screen(home).getView().findViewById(R.id.rd_bt_clear).performClick();
        assertEquals("102", text(screen(home).getView(), R.id.rd_tv_vehicle_id));
    }
}
