// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// client of the Google Pay service, which is outside this project.
package com.google.android.gms.wallet;

import android.app.Activity;

public class PaymentsClient {
    private final Activity activity;
    private final int environment;

    PaymentsClient(Activity activity, int environment) {
        this.activity = activity;
        this.environment = environment;
    }
}
