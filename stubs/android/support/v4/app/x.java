package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Stand-in for the support library's NotificationCompat. */
public class x {

    /** Stand-in for NotificationCompat.Builder, over the framework's Notification.Builder. */
    public static class c_2 {
        private final Notification.Builder builder;

        public c_2(Context context) {
            // This wraps the framework Notification.Builder directly. NotificationCompat.Builder
            // instead smooths over differences between platform versions, and none of that is done
            // here.
            builder = new Notification.Builder(context);
        }

        /** Small icon. */
        public c_2 a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public c_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public c_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Large icon. */
        public c_2 a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Auto-cancel. */
        public c_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Sound. */
        public c_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Content intent. */
        public c_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Builds the notification. */
        public Notification b() {
            return builder.build();
        }
    }
}
