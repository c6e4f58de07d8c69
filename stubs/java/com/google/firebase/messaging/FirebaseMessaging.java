// Stand-in for com.google.firebase:firebase-messaging (see FirebaseMessagingService): the
// registration token of this app install, which the push service issues; here it is made once per
// run from a random UUID.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
