/*
 * Shows a splash screen that animates a "Loading" label for about four seconds on a background
 * thread and then opens Login. onCreate styles the window and the label and starts the thread. The
 * thread sends each label change back to the UI thread through setText, and onDestroy interrupts
 * it when the splash ends early.
 */
package com.briraro.apexgpstracker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.briraro.apexgpstracker.activity.Login;
import com.briraro.apexgpstracker.support.CustomUtil;

public class MainActivity extends AppCompatActivity {

    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        TextView domain = findViewById(R.id.domain);
        CustomUtil.setSansPro(domain, this);
        // Each pass sleeps 50 ms and adds 50, so the loop runs 80 times. Waited 0 to 950 shows one
        // dot, 1000 to 1950 shows two and 2000 to 3950 shows three, and Login starts at roughly
        // 4000 ms.
        splashThread = new Thread() {
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 4000) {
                        sleep(50);
                        if (waited < 1000) {
                            setText("Loading.");
                        } else if (waited >= 1000 && waited < 2000) {
                            setText("Loading..");
                        } else if (waited >= 2000) {
                            setText("Loading...");
                        }
                        waited += 50;
                    }
                    Intent i = new Intent(MainActivity.this, Login.class);
                    startActivity(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // finish runs on both the normal path and the interrupted path, so the splash
                    // never stays in the back stack under Login.
                    finish();
                }
            }
        };
        splashThread.start();
    }

    /** Leaving the splash early interrupts its thread, so Login is not started behind the user. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashThread.interrupt();
    }

    /**
     * This is called from the splash thread, and views may only be touched on the UI thread, so
     * the lookup and the update are posted there.
     */
    private void setText(final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView loading = findViewById(R.id.loading);
                loading.setText(text);
            }
        });
    }
}
