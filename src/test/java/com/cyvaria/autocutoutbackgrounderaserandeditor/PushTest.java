/*
 * Robolectric tests drive the Firebase messaging service directly and check what it does depending
 * on the process importance set by appIn(). A notification message received in the foreground is
 * expected to reach the home screen's push_message text and post nothing. A data message received
 * in the background is expected to post a notification with a title, a text, an optional big
 * picture and a tap intent that opens MainActivity. appIn() must run before onMessageReceived()
 * because the service reads the process list that the shadow ActivityManager reports.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh service and these
     * fields are not shared.
     */
    public final Context app = RuntimeEnvironment.getApplication();
    public final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    public void appIn(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = importance;
        // This replaces the whole process list with one entry, so the app's own process shows the
        // importance that was passed in.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    public static RemoteMessage data(String json) {
        // The whole JSON string goes under the single data key "data".
        return new RemoteMessage.Builder("app@fcm.googleapis.com").addData("data", json).build();
    }

    public static String payload(String image) {
        return "{\"title\":\"Sale\",\"message\":\"New stickers\",\"is_background\":true,\"image\":\"" + image
                + "\",\"timestamp\":\"2026-12-16 10:00:00\",\"payload\":{}}";
    }

    public List<Notification> posted() {
        // The shadow NotificationManager records every notification posted in this test, so an
        // empty list means nothing was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageInTheForegroundReachesTheHomeScreen() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // With these keys the RemoteMessage constructor treats the bundle as a notification
        // message whose body is the text on the next line.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Hello there");
        service.onMessageReceived(new RemoteMessage(bundle));
        // This runs the tasks the service posted to the main looper, so the text view is updated
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello there", ((TextView) home.findViewById(R.id.push_message)).getText().toString());
        // In the foreground the message only goes to the screen and posts no notification.
        assertTrue(posted().isEmpty());
    }

    @Test
    public void dataInTheBackgroundPostsANotificationThatOpensHome() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        service.onMessageReceived(data(payload("")));
        Notification notification = posted().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New stickers", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent() returns the intent wrapped inside the PendingIntent, so its target and
        // extras can be checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("New stickers", open.getStringExtra("message"));
        // With an empty image URL the notification carries no big picture.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void imageFromTheUrlIsShownInTheNotification() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Photos.subject(40, 20).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 asks the system for a free port, and the server listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sale.png", exchange -> {
            // The length header matches the exact number of PNG bytes before the body is written.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
            // The server stops in the finally block right after this call, so the test needs the
            // image download to finish inside onMessageReceived().
            service.onMessageReceived(data(payload("http://127.0.0.1:" + server.getAddress().getPort() + "/sale.png")));
        } finally {
            server.stop(0);
        }
        Bitmap picture = posted().get(0).extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        // A width of 40 matches subject(40, 20), which shows that the downloaded image itself
        // reached the notification.
        assertEquals(40, picture.getWidth());
    }

    @Test
    public void payloadMissingAKeyPostsNothing() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // When the title pair is removed, the payload has no title key and the test expects
        // nothing to be posted.
        service.onMessageReceived(data(payload("").replace("\"title\":\"Sale\",", "")));
        assertTrue(posted().isEmpty());
    }
}
