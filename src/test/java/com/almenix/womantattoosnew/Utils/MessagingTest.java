/*
 * Robolectric tests of the push message service and the token refresh service. A message is an
 * Intent with from, title and body extras given to a started MyFirebaseMessagingService. The
 * notifications posted to the NotificationManager are then read back.
 */
package com.almenix.womantattoosnew.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.almenix.womantattoosnew.Activities.MainDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static List<Notification> deliver(String title) {
        return deliver(new Intent().putExtra("from", "sender").putExtra("title", title).putExtra("body", "New tattoos are in"));
    }

    private static List<Notification> deliver(Intent message) {
        // startCommand hands the intent to the service. The returned list holds every notification
        // posted so far in the test, so the second test's three deliveries together must leave it
        // at 0.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageTitledWomanTattoosPostsANotificationThatOpensTheDrawer() {
        List<Notification> posted = deliver("WomanTattoos");
        assertEquals(1, posted.size());
        assertEquals("New tattoos are in", shadowOf(posted.get(0)).getContentText());
        // The tap target is read from the PendingIntent's saved intent and must name
        // MainDrawerActivity.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainDrawerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithAnotherTitleNoTitleOrNoNotificationPostsNone() {
        assertEquals(0, deliver("Other").size());
        assertEquals(0, deliver((String) null).size());
        // This message has no title or body at all, unlike the null title above, which still
        // carries a body.
        assertEquals(0, deliver(new Intent().putExtra("from", "sender")).size());
    }

    @Test
    public void tokenRefreshReadsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        boolean logged = false;
        // Passes if any log line under the MyFirebaseIIDService tag reads exactly "Refreshed
        // token: received".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseIIDService")) logged |= item.msg.equals("Refreshed token: received");
        assertTrue(logged);
    }
}
