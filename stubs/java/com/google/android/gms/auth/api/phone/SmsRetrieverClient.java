// Stand-in for com.google.android.gms:play-services-auth-api-phone (not served by the registry; see
// SmsRetriever): starting the retriever succeeds at once, and the code arrives as a broadcast.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
