package com.google.firebase.messaging;

/** Stand-in for a RemoteMessage. */
public class a_2 {
    private final String from;
    private final a notification;

    a_2(String from, String title, String body) {
        this.from = from;
        this.notification = title == null && body == null ? null : new a(title, body);
    }

    /** getFrom. */
    public String a() {
        return from;
    }

    /** getNotification: null for a data message, one with neither title nor body. */
    public a b() {
        return notification;
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static class a {
        private final String title, body;

        a(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** getTitle. */
        public String a() {
            return title;
        }

        /** getBody. */
        public String b() {
            return body;
        }
    }
}
