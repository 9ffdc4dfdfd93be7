package com.briraro.apexgpstracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.briraro.apexgpstracker.activity.Login;

import gpsservice.GpsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the GPS service stand-in on 127.0.0.1, the app pointed at it through its
 * APIUrl setting, MainActivity launched and its splash left to open Login, whose screen is saved
 * to target/start.png. Run by name only (mvn test -Dtest=StartApp); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GpsService server = GpsService.start(0);
        // The "gps_tracker" file name must match the one the app reads; commit() stores the URL
        // before MainActivity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("gps_tracker", Context.MODE_PRIVATE)
                .edit().putString("APIUrl", server.baseUrl()).commit();

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no deadline here: this loops until the splash finishes.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Login is built from the very intent the splash started.
        Login login = Robolectric.buildActivity(Login.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = login.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("GPS service stand-in: " + server.baseUrl());
        System.out.println("Sign in as fleet / " + server.password("fleet") + " (every feature) or basic / "
                + server.password("basic") + " (a limited plan)");
        System.out.println("Login screen saved to target/start.png");
        // There is no @After in this class, so the server is stopped here.
        server.stop();
    }
}
