/*
 * Exercises the report screens end to end against the test server, from sign-in through to the
 * rows and totals that appear. Each test reaches a report from the dashboard, a report card or the
 * drawer, then picks a vehicle and submits. It then waits for the asynchronous reply and checks
 * the list rows, the totals and the request line sent. tap, rows and row read views of whatever
 * fragment is current, and report and submitFor chain those steps so every report test follows the
 * same path. The route replay tests also check the drawn polyline and where the marker ends up
 * once the replay has run.
 */
package com.briraro.apexgpstracker.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.constant.Message;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

public class ReportDataTest extends AppTestBase {

    /**
     * Clicks the view with this id inside the current fragment, then settles so the next lookup
     * sees the screen or data the click produced.
     */
    private static void tap(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        settle();
    }

    /**
     * Counts adapter items rather than attached children, so it works before any layout pass and
     * reflects the search filter as soon as it applies.
     */
    private static int rows(Home home) {
        return ((RecyclerView) screen(home).getView().findViewById(R.id.rd_rv)).getAdapter().getItemCount();
    }

    private static String row(Home home, int position, int id) {
        RecyclerView rv = screen(home).getView().findViewById(R.id.rd_rv);
        // The RecyclerView creates its children only during layout, so it is measured and laid out
        // with a tall 20000-pixel frame first. With that frame, getChildAt(position) matches the
        // adapter position for the short lists used here.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        return text(rv.getChildAt(position), id);
    }

    /** Dashboard, Reports card, then the named report's card. */
    private Home report(int card) {
        Home home = signIn("fleet", "fleet123");
        tap(screen(home), R.id.dashboard_reports);
        // Asserting the Reports screen before tapping the card makes a failed navigation fail here
        // rather than as a missing view in the report.
        assertTrue(screen(home) instanceof Reports);
        tap(screen(home), card);
        return home;
    }

    /**
     * Opens the vehicle picker from the vehicle number field and chooses by number before pressing
     * submit. Submitting without a vehicle is rejected with a field error, as
     * missingVehicleIsMarkedAndNothingIsSent shows.
     */
    private void submitFor(Home home, String vehicleNumber) {
        tap(screen(home), R.id.rd_tv_vehicle_no);
        pickVehicle(home, vehicleNumber);
        tap(screen(home), R.id.rd_bt_submit);
    }

    @Test
    public void dashboardCardsOpenReportsAndEventHistory() {
        Home home = signIn("fleet", "fleet123");
        tap(screen(home), R.id.dashboard_reports);
        assertTrue(screen(home) instanceof Reports);
        home.onBackPressed();
        settle();
        assertTrue(screen(home) instanceof Dashboard);

        tap(screen(home), R.id.dashboard_alerts);
        // The alerts card opens the same report screen, with its REPORT argument set to event
        // history.
        assertEquals(Key.REPORT_EVENT_HISTORY, screen(home).getArguments().getString(Key.REPORT));
        submitFor(home, "KA05CD9012");
        // The reply arrives asynchronously, so the test polls until the three events for
        // KA05CD9012 are listed.
        waitFor("events", () -> rows(home) == 3);
        assertEquals("Ignition On", row(home, 0, R.id.item_eh_EventType));
        assertEquals("Manjunath S KA05CD9012", row(home, 0, R.id.event_title));
    }

    @Test
    public void dashboardCardsOfALimitedAccountShowTheVersionMessage() {
        Home home = signIn("basic", "basic123");
        tap(screen(home), R.id.dashboard_reports);
        // For the basic account the reports card shows the plan message instead of navigating, and
        // the alerts card leaves the Dashboard in place.
        assertEquals("This feature is not in your plan. Please upgrade to the full version.", alert());
        tap(screen(home), R.id.dashboard_alerts);
        assertTrue(screen(home) instanceof Dashboard);
    }

    @Test
    public void driveSummaryListsTodaysTripsWithTheirTotal() {
        Home home = report(R.id.reports_drive_summary);
        submitFor(home, "KA01AB1234");
        waitFor("trips", () -> rows(home) == 5);
        // The total is shown with three decimals and each row with two decimals plus " km".
        assertEquals("Total KM : 100.700", text(screen(home).getView(), R.id.rd_tv_total));
        assertEquals("19.60 km", row(home, 0, R.id.item_dh_TotalKM));
        // The vehicle number KA01AB1234 is sent as VehicleID 101, followed by the date range.
        assertTrue(lastRequest("GET DriveSummary").startsWith("GET DriveSummary?VehicleID=101&fromDT="));
    }

    @Test
    public void monthlyKmSendsItsShiftRangeAndTotals() {
        Home home = report(R.id.reports_km_logs);
        View view = screen(home).getView();
        // The shift-time row is visible on the monthly KM report.
        assertEquals(View.VISIBLE, view.findViewById(R.id.shift_time).getVisibility());
        ((TextView) view.findViewById(R.id.rd_tv_fromshift)).setText("09:00:00");
        ((TextView) view.findViewById(R.id.rd_tv_toshift)).setText("18:00:00");
        submitFor(home, "KA01AB1234");
        waitFor("days", () -> rows(home) > 0);
        // The colons in the shift times are URL-encoded as %3A in the query string.
        assertTrue(lastRequest("GET KMLogs").endsWith("&ShiftStart=09%3A00%3A00&ShiftEnd=18%3A00%3A00"));
        assertTrue(text(view, R.id.rd_tv_total).startsWith("Total KM : "));
        // Hours are matched with two or more digits, so a total of 100 hours or more still passes.
        assertTrue(text(view, R.id.rd_tv_total_running_time).matches("Total Running Time : \\d\\d+:\\d\\d:\\d\\d"));
        assertTrue(text(view, R.id.rd_tv_total_idle_time).matches("Total Idle Time : \\d\\d+:\\d\\d:\\d\\d"));
    }

    @Test
    public void dailyKmListsEveryVehicleAndSearches() {
        Home home = report(R.id.reports_mileage_history);
        // The daily KM report loads every vehicle as soon as it opens, with no submit, and asks
        // for one Date.
        waitFor("vehicles", () -> rows(home) == 4);
        assertTrue(lastRequest("GET KMLogs").startsWith("GET KMLogs?Date="));
        ((EditText) screen(home).getView().findViewById(R.id.rd_vehicle_search)).setText("ka03");
        // Search filters the loaded list locally: the count drops to one at once, with no wait,
        // and the lowercase "ka03" matches KA03MN5678.
        assertEquals(1, rows(home));
        assertEquals("Suresh Gowda KA03MN5678", row(home, 0, R.id.km_title));
    }

    @Test
    public void acReportShowsTheAcTimes() {
        Home home = report(R.id.reports_ac);
        submitFor(home, "KA01AB1234");
        waitFor("report", () -> rows(home) == 1);
        // The total is idle plus running: 00:23:00 + 04:00:00 = 04:23:00.
        assertEquals("00:23:00", row(home, 0, R.id.tvACIdleTime));
        assertEquals("04:00:00", row(home, 0, R.id.tvACRunningTime));
        assertEquals("04:23:00", row(home, 0, R.id.tvACTotalTime));
    }

    @Test
    public void missingVehicleIsMarkedAndNothingIsSent() {
        Home home = report(R.id.reports_drive_summary);
        tap(screen(home), R.id.rd_bt_submit);
        // Submitting without a vehicle puts the error on the vehicle field and sends no
        // DriveSummary request.
        assertEquals("Select Vehicle", ((TextView) screen(home).getView().findViewById(R.id.rd_tv_vehicle_no)).getError().toString());
        assertEquals(0, requests("GET DriveSummary"));
    }

    @Test
    public void refusedReportShowsTheServersMessage() {
        Home home = report(R.id.reports_drive_summary);
        View view = screen(home).getView();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        ((TextView) view.findViewById(R.id.rd_tv_fromdate)).setText(today + "\n23:00:00");
        ((TextView) view.findViewById(R.id.rd_tv_todate)).setText(today + "\n01:00:00");
        // The from time, 23:00, falls after the to time, 01:00, on the same day. The test then
        // waits for the alert text rather than a field error.
        submitFor(home, "KA01AB1234");
        waitForAlert("From date is after to date");
    }

    @Test
    public void routeReplayDrawsAndPlaysTheRoute() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_route_replay);
        submitFor(home, "KA01AB1234");
        // Waits both for the switch to the Map screen and for exactly one polyline.
        waitFor("the route", () -> screen(home) instanceof Map && MapTest.googleMap(screen(home)).getPolylines().size() == 1);
        GoogleMap map = MapTest.googleMap(screen(home));
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(15, route.size());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // With no dates chosen, the range label covers the whole current day, from 00:00:00 to
        // 23:59:59.
        assertEquals(today + " 00:00:00 - " + today + " 23:59:59", text(screen(home).getView(), R.id.map_tv_range));

        // Advancing the main looper one second per route point lets the replay step through all 15
        // points, after which the first marker must sit on the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(route.size()));
        LatLng end = map.getMarkers().get(0).getPosition();
        assertEquals(route.get(route.size() - 1).latitude, end.latitude, 1e-9);
        assertEquals(route.get(route.size() - 1).longitude, end.longitude, 1e-9);
    }

    @Test
    public void tooShortRouteIsNotDrawn() {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_route_replay);
        submitFor(home, "KA05CD9012");
        waitForAlert(Message.SHORT_DISTANCE);
        // The alert for KA05CD9012's short route appears and no polyline is drawn.
        assertTrue(MapTest.googleMap(screen(home)).getPolylines().isEmpty());
    }
}
