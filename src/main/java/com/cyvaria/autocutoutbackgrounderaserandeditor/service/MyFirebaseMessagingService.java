/*
 * Handles incoming Firebase Cloud Messaging messages by turning a notification body or a JSON data
 * payload into one of two outputs. When the app is in the foreground, the message goes out as a
 * local "pushNotification" broadcast and a sound plays. When the app is in the background, a data
 * payload (but not a notification payload) becomes a system notification that opens MainActivity.
 * onMessageReceived parses the data map and passes it to handleDataPayload, which reads the fields
 * and picks the path. Parsing or lookup failures are swallowed, so a malformed message produces no
 * broadcast and no notification.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.service;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.MainActivity;
import com.cyvaria.autocutoutbackgrounderaserandeditor.NotificationUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the NotificationUtils built for the most recent background notification and is
     * replaced on each such message.
     */
    public NotificationUtils notificationUtils;

    @Override
    @RequiresApi(Build.VERSION_CODES.Q)
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            String body = null;
            if (remoteMessage.getNotification() != null) {
                body = remoteMessage.getNotification().getBody();
                // When the app is in the background, a notification payload is not acted on here.
                if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                    Intent intent = new Intent("pushNotification");
                    intent.putExtra("message", body);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    new NotificationUtils(getApplicationContext()).playNotificationSound();
                }
            }
            if (remoteMessage.getData().size() > 0) {
                try {
                    // The data map is converted to text and parsed as JSON, and any exception from
                    // parsing or handling ends processing silently.
                    handleDataPayload(new JSONObject(remoteMessage.getData().toString()));
                } catch (Exception unused) {
                }
            }
        }
    }

    public final void handleDataPayload(JSONObject json) {
        try {
            // Every field read below is required, because a missing key or a wrong type throws and
            // the catch drops the message without notifying.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            // Read to validate the payload; the values themselves are not used.
            data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            data.getJSONObject("payload");
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                Intent intent = new Intent("pushNotification");
                intent.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                new NotificationUtils(getApplicationContext()).playNotificationSound();
                return;
            }
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("message", message);
            // Without an image URL the plain notification is shown, and otherwise the overload
            // that takes the URL is used. Both start MainActivity in a new task that clears the
            // old one.
            if (TextUtils.isEmpty(imageUrl)) {
                NotificationUtils utils = new NotificationUtils(getApplicationContext());
                this.notificationUtils = utils;
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                utils.showNotificationMessage(title, message, timestamp, resultIntent);
                return;
            }
            NotificationUtils utils = new NotificationUtils(getApplicationContext());
            this.notificationUtils = utils;
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            utils.showNotificationMessage(title, message, timestamp, resultIntent, imageUrl);
        } catch (Exception unused) {
        }
    }

}
