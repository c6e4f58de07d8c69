// Stand-in for com.google.firebase:firebase-messaging (see FirebaseMessagingService): one push
// message as the push service delivers it, with its sender, id, data payload and optional
// notification payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, String messageId, Map<String, String> data, Notification notification) {
        this.from = from;
        this.messageId = messageId;
        this.data = data == null ? Collections.<String, String>emptyMap() : new HashMap<>(data);
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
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
