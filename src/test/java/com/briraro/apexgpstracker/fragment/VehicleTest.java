/*
 * Tests the vehicle status list: loading the fleet, the status filter tabs, text search, reload
 * from the options menu, opening the map on a row, per-account column visibility, and the share
 * and navigate buttons. Before the tests read a card, row lays the list out so that getChildAt
 * returns real child views.
 */
package com.briraro.apexgpstracker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.config.AppConfig;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

public class VehicleTest extends AppTestBase {

    /**
     * Unlike the report tests, this tap does not settle afterwards, because the filter and search
     * results are read straight away.
     */
    private void tap(Home home, int button) {
        screen(home).getView().findViewById(button).performClick();
    }

    @Test
    public void listsFiltersAndSearchesTheFleet() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_vehicle_status);
        waitFor("vehicles", () -> list(home).getAdapter().getItemCount() == 4);
        assertEquals("Ramesh Kumar KA01AB1234", row(home, 0));
        // The vehicle number is the last space-separated word of the row title.
        assertEquals("KA51EF3456", row(home, 3).substring(row(home, 3).lastIndexOf(' ') + 1));

        // Each status tab narrows the list to its one matching vehicle, and overspeed matches
        // none.
        tap(home, R.id.moving);
        assertEquals(1, list(home).getAdapter().getItemCount());
        assertTrue(row(home, 0).endsWith("KA01AB1234"));
        tap(home, R.id.idling);
        assertTrue(row(home, 0).endsWith("KA03MN5678"));
        tap(home, R.id.stop);
        assertTrue(row(home, 0).endsWith("KA05CD9012"));
        tap(home, R.id.overspeed);
        assertEquals(0, list(home).getAdapter().getItemCount());

        // The all tab is selected again first, so search runs over the whole fleet.
        tap(home, R.id.all);
        ((EditText) screen(home).getView().findViewById(R.id.vehicle_search)).setText("ka05");
        assertEquals(1, list(home).getAdapter().getItemCount());
        assertTrue(row(home, 0).endsWith("KA05CD9012"));
    }

    @Test
    public void reloadFetchesAgainAndARowOpensTheMapOnIt() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_vehicle_status);
        waitFor("vehicles", () -> list(home).getAdapter().getItemCount() == 4);
        int before = requests("GET track");
        // Calls onOptionsItemSelected directly with a fake menu item rather than clicking the
        // toolbar, then waits for a further track request.
        screen(home).onOptionsItemSelected(new RoboMenuItem(R.id.home_menu_reload));
        waitFor("reload", () -> requests("GET track") > before);

        // Called only for its layout side effect, so that child 0 exists before it is clicked.
        row(home, 0);
        list(home).getChildAt(0).findViewById(R.id.item_vl_parent).performClick();
        settle();
        Map map = (Map) screen(home);
        waitFor("the vehicle", () -> MapTest.googleMap(map).getMarkers().size() == 1);
        GoogleMap googleMap = MapTest.googleMap(map);
        assertEquals(12.9574, googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(AppConfig.ZOOM, googleMap.getCameraPosition().zoom, 0);
        assertEquals("Ramesh Kumar KA01AB1234", text(map.getView(), R.id.vd_title));

        // Advancing one TIMER_PERIOD fires the map's repeating call, giving a second request for
        // vehicleId=101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD));
        waitFor("the repeated call", () -> requests("GET track?vehicleId=101") == 2);
    }

    @Test
    public void columnsFollowTheAccountsFlags() {
        Home home = signIn("basic", "basic123");
        drawer(home, R.id.nav_vehicle_status);
        // The basic account's flags show max speed, today's idle time and status, and hide today's
        // KM and running time.
        waitFor("vehicles", () -> list(home).getAdapter().getItemCount() == 3);
        row(home, 0);
        View card = list(home).getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_item_vl_max_speed).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_item_vl_today_km).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_item_vl_today_idle).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_item_vl_today_running).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_item_vl_status).getVisibility());
    }

    @Test
    public void shareAndNavigateHandTheVehicleOn() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_vehicle_status);
        waitFor("vehicles", () -> list(home).getAdapter().getItemCount() == 4);
        row(home, 0);
        View card = list(home).getChildAt(0);

        card.findViewById(R.id.vl_bt_share).performClick();
        // Share goes through a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ramesh Kumar KA01AB1234\nLocation : "));

        card.findViewById(R.id.vl_bt_map).performClick();
        Intent navigate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Navigate opens a maps URL whose q=loc: starts with the vehicle's latitude.
        assertTrue(navigate.getDataString().startsWith("http://maps.google.com/maps?q=loc:12.9"));
    }
}
