/*
 * Handles incoming Firebase Cloud Messaging messages. onMessageReceived logs the sender and the
 * notification fields, and for a notification titled exactly "WomanTattoos" it calls
 * showNotification, which posts a system notification that opens MainDrawerActivity with the
 * default notification sound.
 */
package com.almenix.womantattoosnew.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.x;
import android.util.Log;

import com.almenix.womantattoosnew.Activities.MainDrawerActivity;
import com.almenix.womantattoosnew.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private void showNotification(String title, String msg) {
        Intent intent = new Intent(getApplicationContext(), MainDrawerActivity.class);
        // If MainDrawerActivity is already in the task, the activities above it are cleared
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a tap opens the activity
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        x.c_2 notificationBuilder = new x.c_2(this)
                .a(R.mipmap.ic_launcher)
                .a(title)
                .b(msg)
                .a(BitmapFactory.decodeResource(getResources(), R.drawable.logo_woman_tattoos))
                .a(true)
                .a(defaultSoundUri)
                .a(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so a new one replaces the one still showing.
        notificationManager.notify(0, notificationBuilder.b());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Android News App", "From: " + remoteMessage.getFrom());
        // A data message has no notification part; it is only logged.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.e("Android News App", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        Log.e("Android News App", "Notification Message title: " + remoteMessage.getNotification().getTitle());
        // Only a notification whose title is exactly "WomanTattoos" is shown; any other message,
        // or one without a title, is only logged.
        if ("WomanTattoos".equals(remoteMessage.getNotification().getTitle())) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

    }
}
