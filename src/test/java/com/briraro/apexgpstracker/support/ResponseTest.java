/*
 * Calls Response methods directly with Gson-parsed models, without the network, and checks the
 * screen or alert they produce. The KM test opens a real ReportData fragment through the UI. It
 * binds a CallbackExecutor to that fragment with setFragment, so the totals can be written into
 * its views.
 */
package com.briraro.apexgpstracker.support;

import static org.junit.Assert.*;

import android.view.View;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.activity.Login;
import com.briraro.apexgpstracker.fragment.ReportData;
import com.briraro.apexgpstracker.model.ActionModel;
import com.briraro.apexgpstracker.model.KmHistoryModel;
import com.briraro.apexgpstracker.model.LoginModel;
import com.google.gson.Gson;

import org.junit.Test;

public class ResponseTest extends AppTestBase {

    @Test
    public void kmTotalsCarrySecondsIntoMinutesAndMinutesIntoHours() {
        Home home = signIn("fleet", "fleet123");
        screen(home).getView().findViewById(R.id.dashboard_reports).performClick();
        settle();
        screen(home).getView().findViewById(R.id.reports_km_logs).performClick();
        settle();
        ReportData report = (ReportData) screen(home);
        // KM is 10.5 + 0 (empty) + 2.25 = 12.75. Running time is 01:59:50 + 00:00:15 + 0 ("x") =
        // 1:59:65, where 65 s carries to 2:00:05. Idle time is 00:30:45 + 00:29:30 + 0 = 0:59:75,
        // where 75 s carries to 60 min 15 s and then to 1:00:15.
        KmHistoryModel model = new Gson().fromJson("{\"Status\":\"true\",\"DeviceKMLogs\":["
                + "{\"TodayKM\":\"10.5\",\"TodayRunningTime\":\"01:59:50\",\"TodayIdleTime\":\"00:30:45\"},"
                + "{\"TodayKM\":\"\",\"TodayRunningTime\":\"00:00:15\",\"TodayIdleTime\":\"00:29:30\"},"
                + "{\"TodayKM\":\"2.25\",\"TodayRunningTime\":\"x\",\"TodayIdleTime\":\"\"}]}", KmHistoryModel.class);
        CallbackExecutor executor = new CallbackExecutor(home, model);
        // The fragment is set before the update, so Response can reach the report's views.
        executor.setFragment(report);
        Response.getInstance().updateKmHistory(model, home, executor);

        View view = report.getView();
        assertEquals("Total KM : 12.750", text(view, R.id.rd_tv_total));
        assertEquals("Total Running Time : 02:00:05", text(view, R.id.rd_tv_total_running_time));
        assertEquals("Total Idle Time : 01:00:15", text(view, R.id.rd_tv_total_idle_time));
        // All three rows are listed, including those with empty or malformed values.
        assertEquals(3, report.kmListAdapter.getItemCount());
    }

    @Test
    public void loginAnswerOtherThanTrueOrFalseIsAnError() {
        Login login = typeCredentials("fleet", "fleet123");
        // A Status of "2" is neither "true" nor "false", so the generic error shows and no
        // auth_token is stored.
        LoginModel model = new Gson().fromJson("{\"Status\":\"2\"}", LoginModel.class);
        Response.getInstance().login(model, login, new CallbackExecutor(login, model));
        assertEquals("Something went wrong", alert());
        assertFalse(prefs().contains("auth_token"));
    }

    @Test
    public void refusedVehicleCommandShowsTheServersReason() {
        Login login = typeCredentials("fleet", "fleet123");
        // A "false" status shows the server's Message after an "Error: " prefix.
        ActionModel model = new Gson().fromJson("{\"Status\":\"false\",\"Message\":\"Vehicle KA02GH7890 is not reachable\"}", ActionModel.class);
        Response.getInstance().updateActionStatus(model, login, new CallbackExecutor(login, model));
        assertEquals("Error: Vehicle KA02GH7890 is not reachable", alert());
    }
}
