// Stand-in for Firebase Cloud Messaging's RemoteMessage (no registry serves it here): a message with
// an optional notification part (title, body, click action), built by whoever delivers it.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    /** notification is null for a data-only message. */
    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String clickAction;

        public Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
