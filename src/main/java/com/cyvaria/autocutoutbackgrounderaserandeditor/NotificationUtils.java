/*
 * Builds and posts the app's push notifications and plays the notification sound on request.
 * showNotificationMessage turns a title, message, timestamp and target intent into one
 * notification, downloading a picture first when a URL is given. It always posts under the same
 * id, so a new message replaces the one on display. isAppIsInBackground reports, from the running
 * processes, whether any foreground process holds this package. getBitmapFromURL and
 * getTimeMilliSec return fallbacks instead of throwing: null and the current time.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Posts the push notifications and plays their sound.
 */
public class NotificationUtils {
    /**
     * Used both by the builder and by the channel created on Android 8 and later; the two must
     * match for the notification to appear on those versions.
     */
    public static final String CHANNEL_ID = "push";
    /**
     * A fixed id, so each notify replaces the earlier notification rather than adding another.
     */
    public static final int NOTIFICATION_ID = 100;
    public final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /** True when none of the app's processes is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list counts as background; the list is fetched again for the loop.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                // A process counts only when it is in the foreground and lists this package among
                // its packages.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void playNotificationSound() {
        try {
            // Plays the default notification ringtone once; any exception is printed and ignored.
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotificationMessage(String title, String message, String timestamp, Intent intent) {
        showNotificationMessage(title, message, timestamp, intent, null);
    }

    /** With an image URL that loads, the picture is shown; otherwise the text alone. */
    public void showNotificationMessage(String title, String message, String timestamp, Intent intent, String imageUrl) {
        // An empty or null message posts nothing, whatever the title.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With request code 0 and FLAG_CANCEL_CURRENT, each call replaces the previous pending
        // intent, so a tap delivers the latest intent's extras; FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setWhen takes the time parsed by getTimeMilliSec; setSound applies only before Android
        // 8, where the channel sets the sound instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timestamp))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The download runs on the calling thread and can block it for up to the two 10-second
        // timeouts; any failure gives null and the text style.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            // The picture serves as both the large icon and the expanded image, with the message
            // as the summary below it.
            builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so running
            // this on every call keeps the first settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL, a network error or an HTTP error status, gives null;
            // decodeStream also returns null for data it cannot decode.
            return null;
        }
    }

    /** The payload's time, as "yyyy-MM-dd HH:mm:ss"; now when it reads otherwise. */
    public static long getTimeMilliSec(String timestamp) {
        try {
            // Parsed in the device's default time zone; a null or differently formatted string
            // throws, and the catch returns the current time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
