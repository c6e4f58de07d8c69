// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// activity-result contract that shows the wallet sheet for a loadPaymentData task and reads its
// answer.
package com.google.android.gms.wallet.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentSheetActivity;

public final class TaskResultContracts {
    private TaskResultContracts() {
    }

    public static final class GetPaymentDataResult extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {
        @Override
        public Intent createIntent(Context context, Task<PaymentData> task) {
            return ((PaymentSheetActivity.Required) task.getException()).intent();
        }

        /** A task that needs no sheet (done, or failed for good) answers at once. */
        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(Context context, Task<PaymentData> task) {
            if (!task.isComplete()) {
                throw new IllegalStateException("loadPaymentData task has not completed");
            }
            if (task.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(task.getResult(), Status.RESULT_SUCCESS));
            }
            Exception e = task.getException();
            if (e instanceof PaymentSheetActivity.Required) {
                return null;
            }
            Status status = e instanceof ApiException ? ((ApiException) e).getStatus() : Status.RESULT_INTERNAL_ERROR;
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentData data = PaymentData.getFromIntent(intent);
                return new ApiTaskResult<>(data, data == null ? Status.RESULT_INTERNAL_ERROR : Status.RESULT_SUCCESS);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                return new ApiTaskResult<>(null, Status.RESULT_CANCELED);
            }
            Status status = intent == null ? null : intent.getParcelableExtra(PaymentSheetActivity.EXTRA_STATUS);
            return new ApiTaskResult<>(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
        }
    }
}
