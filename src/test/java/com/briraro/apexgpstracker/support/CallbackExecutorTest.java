/*
 * Tests the shared handling of server replies: rejected credentials, an empty list reply and an
 * unreachable server. The last test stops the server and advances the main looper one timer period
 * to trigger the repeating live tracking call. It then expects the connection alert, restarts the
 * server on the same port and checks that no further track request arrives.
 */
package com.briraro.apexgpstracker.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.activity.Home;
import com.briraro.apexgpstracker.config.AppConfig;
import com.briraro.apexgpstracker.constant.Tag;
import com.briraro.apexgpstracker.fragment.MapTest;
import com.briraro.apexgpstracker.model.TrackModel;

import gpsservice.GpsService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;

public class CallbackExecutorTest extends AppTestBase {

    @Test
    public void rejectedCredentialsAskToSignInAgain() {
        Home home = signIn("fleet", "fleet123");
        // Replaces the stored auth header with one for a wrong password, so the next request is
        // rejected.
        prefs().edit().putString("auth_token", "Basic " + AuthenticationEncoder.encode("fleet", "old")).commit();
        drawer(home, R.id.nav_vehicle_status);
        waitForAlert("Authentication Error! Kindly re-login with valid username/password");
    }

    @Test
    public void emptyListReplyClosesTheProgressDialog() {
        Home home = signIn("fleet", "fleet123");
        CallbackExecutor executor = new CallbackExecutor(home, new TrackModel());
        // Vehicle id 999 returns an empty list for a single-vehicle request.
        executor.setVehicleData(prefs().getString("auth_token", ""), "999", Tag.SINGLE);
        executor.invoke(true);
        // The progress dialog is captured before the reply arrives, so it can be checked as closed
        // after the alert.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForAlert("No Records Found");
        assertFalse(progress.isShowing());
    }

    @Test
    public void unreachableServerStopsTheMapsRepeatingCall() throws Exception {
        Home home = signIn("fleet", "fleet123");
        drawer(home, R.id.nav_live_tracking);
        waitFor("first tracks", () -> MapTest.googleMap(screen(home)).getMarkers().size() == 4);
        // The port is kept so the restarted server answers at the same base URL.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD));
        waitForAlert("Unable to connect server. Please try again!");
        // The new server keeps its own request log, so the count below starts at zero.
        server = GpsService.start(port);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.TIMER_PERIOD * 3L));
        // Gives any request sent from a background thread time to reach the server before
        // counting.
        Thread.sleep(300);
        assertEquals(0, requests("GET track"));
    }
}
