/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications, but only for a
 * logged-in user who has alerts switched on in the stored preferences. onMessageReceived reads the
 * sound and vibration switches into fields and then passes the data payload and the notification
 * payload to separate builders, so one message carrying both raises two notifications. On Android
 * O and later, each builder first calls setupChannels, which picks a quiet or loud channel from
 * the same sound switch and writes its id into channelId before the builder reads it. A refreshed
 * registration token is only kept in a static holder.
 */
package com.briraro.apexgpstracker.notif;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briraro.apexgpstracker.MainActivity;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.constant.Key;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    NotificationManager notificationManager;
    Intent intent;
    /**
     * Set by setupChannels or by the pre-O branch just before each builder is created, then passed
     * to that builder's constructor.
     */
    private String channelId = "";
    Uri defaultSoundUri = null;
    /**
     * Reloaded from preferences on every message, so a changed switch applies from the next
     * notification on.
     */
    private boolean enableVibrate = false, enableSound = false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        SharedPreferences preferences = Preference.getPreference(getApplicationContext(), true);

        // If user is not logged in, disable notification
        if (!preferences.contains("auth_token")) {
            return;
        }

        // A missing key counts as off, so alerts stay silent until this preference is stored as
        // true.
        boolean alertNotification = preferences.getBoolean("alert_notification", false);

        if (!alertNotification) {
            return;
        }

        // Must be fetched before the send methods run, since both post through it and
        // setupChannels registers channels with it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        enableVibrate = preferences.getBoolean("alert_vibrate", false);
        enableSound = preferences.getBoolean("alert_sound", false);

        // The data and notification payloads are handled independently, and both may fire for the
        // same message.
        if (remoteMessage.getData().size() > 0) {
            sendDataNotification(remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(String body) {

        try {

            Intent intent = new Intent(this, MainActivity.class);
            // Tapping opens MainActivity; CLEAR_TOP closes any activities above an existing
            // instance so that it comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // From Android O on, the channel's sound, vibration and importance override the
            // builder's, so the channel is chosen to match enableSound; older versions have no
            // channels and the id is only carried by the builder.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
            } else {
                channelId = "APEX_GPS_ALERT";
            }

            Random random = new Random();
            // Ids run from 0 to 59999, so successive alerts normally appear side by side instead
            // of replacing one another.
            int id_notify = random.nextInt(60000);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle("APEX_SECURE")
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            if (enableSound) {
                defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alert);
                notificationBuilder.setSound(defaultSoundUri);
            } else {
                notificationBuilder.setSound(null);
            }

            if (enableVibrate) {
                // The pattern reads as wait 500 ms, vibrate 500 ms, pause 500 ms, and it plays
                // once.
                notificationBuilder.setVibrate(new long[]{500, 500, 500});
            } else {
                notificationBuilder.setVibrate(null);
            }

            notificationManager.notify(id_notify, notificationBuilder.build());

        } catch (Exception ex) {

            // Any failure while building or posting the notification is only logged, and the
            // message is dropped.
            CustomUtil.log("" + ex);
        }
    }

    /**
     * Title and text come from the data keys title and text; a missing key gives a null title or
     * text.
     */
    private void sendDataNotification(Map<String, String> data) {
        try {

            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            int iconId = 0;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
                // The small icon depends on the platform version: a dedicated drawable on O and
                // later, and the launcher icon before that.
                iconId = R.drawable.ic_stat_apex_logo;
            } else {
                channelId = "APEX_GPS_ALERT";
                iconId = R.mipmap.ic_launcher;
            }

            Random random = new Random();
            int id_notify = random.nextInt(60000);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(iconId)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("text"))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            if (enableSound) {
                defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alert);
                notificationBuilder.setSound(defaultSoundUri);
            } else {
                notificationBuilder.setSound(null);
            }

            if (enableVibrate) {
                notificationBuilder.setVibrate(new long[]{500, 500, 500});
            } else {
                notificationBuilder.setVibrate(null);
            }

            notificationManager.notify(id_notify, notificationBuilder.build());
        } catch (Exception ex) {

            CustomUtil.log("" + ex);
        }
    }

    /**
     * Runs only on Android O or later. The silent channel has low importance and no custom sound,
     * while the loud one has high importance, vibration and the bundled alert sound with
     * notification usage. Creating a channel again with an existing id does not change its sound
     * or importance, so each setting keeps its own id.
     */
    private void setupChannels() {

        NotificationChannel notificationChannel;

        if (!enableSound) {
            notificationChannel = new NotificationChannel("APEX_GPS_ALERT_LOW",
                    "Apex Alert Silent", NotificationManager.IMPORTANCE_LOW);
            channelId = "APEX_GPS_ALERT_LOW";
        } else {
            notificationChannel = new NotificationChannel("APEX_GPS_ALERT_HIGH",
                    "Apex Alert Loud", NotificationManager.IMPORTANCE_HIGH);
            channelId = "APEX_GPS_ALERT_HIGH";

            notificationChannel.enableVibration(true);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alert);
            notificationChannel.setSound(defaultSoundUri, att);
        }

        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.YELLOW);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is only kept in memory for other code to read; it is not persisted here.
        Key.Holder.ALERT_TOKEN = token;
    }
}
