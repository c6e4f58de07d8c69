// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): resolves
// a wallet task on an activity. A task that needs the shopper (PaymentSheetActivity.Required) opens
// the wallet sheet for the activity's result; a finished task answers that result at once: its
// payment data with RESULT_OK, or RESULT_ERROR with its status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            Exception e = done.getException();
            if (e instanceof PaymentSheetActivity.Required) {
                activity.startActivityForResult(((PaymentSheetActivity.Required) e).intent(), requestCode);
                return;
            }
            Intent result = new Intent();
            if (done.isSuccessful()) {
                result.putExtra(PaymentData.EXTRA_PAYMENT_DATA, done.getResult().toJson());
            } else {
                result.putExtra(PaymentSheetActivity.EXTRA_STATUS, e instanceof ApiException ? ((ApiException) e).getStatus() : Status.RESULT_INTERNAL_ERROR);
            }
            try {
                activity.createPendingResult(requestCode, result, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                        .send(done.isSuccessful() ? Activity.RESULT_OK : RESULT_ERROR);
            } catch (PendingIntent.CanceledException canceled) {
                throw new IllegalStateException(canceled);
            }
        });
    }

    /** The status a RESULT_ERROR answer carries, or null. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(PaymentSheetActivity.EXTRA_STATUS);
    }
}
