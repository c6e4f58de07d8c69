/*
 * Receives SMS Retriever results and hands either a one-time code or a timeout to the listener set
 * through initListener. That call must come before a success broadcast arrives. On success,
 * parseMessage cuts the message text down to the code; any other status code is ignored.
 */
package com.obderen.gameflip.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.apache.commons.lang3.StringUtils;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SMSBroadcastReceiver";

    private CodeReceiverListener codeReceiverListener;

    public void initListener(CodeReceiverListener codeReceiverListener) {
        this.codeReceiverListener = codeReceiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.d(TAG, "SMS Broadcast message received");
                    // Extract one-time code from the message and pass it to the listener.
                    String code = parseMessage(message);
                    codeReceiverListener.onOTPReceived(code);
                    break;
                // On timeout the listener, if set, is told through onOTPTimeOut.
                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    Log.e(TAG, "SMS Broadcast timeout");
                    if (codeReceiverListener != null) {
                        codeReceiverListener.onOTPTimeOut();
                    }
                    break;
            }
        }
    }

    /**
     * substringBetween returns null when the message is null or either delimiter is missing, and
     * that null is passed to the listener; for "Your code is: 123456. Thanks" it returns "123456".
     */
    private String parseMessage(String message) {
        // The code sits between ": " and the following "."
        return StringUtils.substringBetween(message, ": ", ".");
    }

    /**
     * Exactly one method is called for a broadcast with SUCCESS or TIMEOUT status, and neither for
     * any other status.
     */
    public interface CodeReceiverListener {

        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
