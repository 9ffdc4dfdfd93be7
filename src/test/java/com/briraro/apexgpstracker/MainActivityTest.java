/*
 * Checks the splash screen's timing. Left alone, it shows three loading texts in turn and opens
 * Login after at least 3.9 s. Left early, it opens nothing.
 */
package com.briraro.apexgpstracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.briraro.apexgpstracker.activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashAnimatesThenOpensLogin() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        long start = System.currentTimeMillis();
        // Polls with real sleeps, capped at 8 s, until the splash finishes; each new text is
        // recorded once, so the list holds the distinct texts in first-seen order.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 8000) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = ((TextView) splash.findViewById(R.id.loading)).getText().toString();
            if (!text.isEmpty() && !shown.contains(text)) {
                shown.add(text);
            }
            Thread.sleep(20);
        }
        long took = System.currentTimeMillis() - start;
        assertEquals(List.of("Loading.", "Loading..", "Loading..."), shown);
        // The lower bound shows the splash did not finish early; the only upper bound is the 8 s
        // loop cap.
        assertTrue("splash took " + took + " ms", took >= 3900);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoLogin() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Back followed by destroy must cancel the pending open. Sleeping 4.5 s, past the time the
        // first test shows the splash takes, then idling proves no Login was started.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
