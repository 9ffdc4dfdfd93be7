/*
 * Tests how the messaging service turns incoming push data into notifications. Each message goes
 * to a freshly created service as a RemoteMessage built from key/value pairs. The tests then
 * inspect the notifications posted and the channels registered with the notification manager. The
 * channel depends on the sound preference, and nothing is posted while signed out or with
 * notifications off. A new token is kept in Key.Holder.ALERT_TOKEN.
 */
package com.briraro.apexgpstracker.notif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.briraro.apexgpstracker.AppTestBase;
import com.briraro.apexgpstracker.R;
import com.briraro.apexgpstracker.constant.Key;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Arguments alternate key and value, so an even count is needed; an odd count throws on the
     * last key.
     */
    private static void receive(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void signedInUserGetsTheAlertWithSound() {
        signIn("fleet", "fleet123");
        // The title and text data keys become the notification's title and text.
        receive("title", "Overspeed", "text", "KA01AB1234 at 92 km/hr");
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Overspeed", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("KA01AB1234 at 92 km/hr", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("APEX_GPS_ALERT_HIGH", notification.getChannelId());
        // From Android 8 the channel, not the notification, sounds and vibrates.
        assertTrue(notifications().getNotificationChannel("APEX_GPS_ALERT_HIGH").shouldVibrate());
        // The high channel's sound URI is built from the package name and the raw alert resource
        // id.
        assertEquals("android.resource://com.briraro.apexgpstracker/" + R.raw.alert,
                notifications().getNotificationChannel("APEX_GPS_ALERT_HIGH").getSound().toString());

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("new-token");
        assertEquals("new-token", Key.Holder.ALERT_TOKEN);
    }

    @Test
    public void notificationBodyGoesOnTheSilentChannelWhenSoundIsOff() {
        signIn("fleet", "fleet123");
        prefs().edit().putBoolean(Key.SOUND, false).commit();
        // With only a notification body, the title falls back to APEX_SECURE. With sound off, the
        // low channel is used.
        receive("gcm.notification.body", "Ignition Off KA05CD9012", "gcm.notification.e", "1");
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("APEX_SECURE", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ignition Off KA05CD9012", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("APEX_GPS_ALERT_LOW", notification.getChannelId());
        assertFalse(notifications().getNotificationChannel("APEX_GPS_ALERT_LOW").shouldVibrate());
        // The silent channel has low importance and does not vibrate.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications().getNotificationChannel("APEX_GPS_ALERT_LOW").getImportance());
    }

    @Test
    public void nothingIsShownSignedOutOrWithAlertsOff() {
        // Sent before any sign-in, so no notification may be posted.
        receive("title", "Overspeed", "text", "KA01AB1234");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        signIn("fleet", "fleet123");
        // Turning the NOTIFICATION preference off suppresses alerts even while signed in.
        prefs().edit().putBoolean(Key.NOTIFICATION, false).commit();
        receive("title", "Overspeed", "text", "KA01AB1234");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
