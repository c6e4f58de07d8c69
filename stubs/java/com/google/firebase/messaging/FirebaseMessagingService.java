// Stand-in for com.google.firebase:firebase-messaging (the registry serves it, but it runs only with a
// Firebase project's configuration, which this project does not hold, against Google's push service,
// which is outside it): the service the push messages and new registration tokens are handed to.
// A run plays the push service by calling onMessageReceived or onNewToken on the app's service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is handed back here, while the library's service returns its own binder from
        // onBind.
        return null;
    }
}
