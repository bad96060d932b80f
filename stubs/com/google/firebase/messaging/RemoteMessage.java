package com.google.firebase.messaging;

/** Stand-in for a RemoteMessage. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    RemoteMessage(String from, String title, String body) {
        this.from = from;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    /** Null for a data message, one with neither title nor body. */
    public Notification getNotification() {
        return notification;
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
