/*
 * Sends one server request through the HttpClient and turns the returned bytes into an Outcome
 * that holds either a ZalmeZaProResponse or an Error. fetch computes a deadline from the start
 * time and the timeout, sends the request, parses the reply and classifies it. A network failure
 * detected after that deadline is relabelled as ClientTimeout.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.ClientTimeout;
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse;
import com.zalmeza.android.fpjs_pro.NetworkError;

import kotlin.NoWhenBranchMatchedException;

public final class FingerprintRequest2 {
    public final HttpClient transport;

    public final boolean useTimeout;

    /**
     * A null timeoutMillis means there is no deadline, so network failures are always returned as
     * NetworkError; the two callbacks are handed to the transport unchanged.
     */
    public Outcome fetch(
            ServerRequest requestData,
            Integer timeoutMillis,
            IntCallbackInvoker successCb,
            CallbackInvoker errorCb
    ) {
        Long startTime = TimeUtils.currentTimeMillis();

        Long durationMillis = timeoutMillis != null ? Long.valueOf(timeoutMillis.longValue()) : null;

        Long endTime = null;
        // A deadline exists only when both the clock reading and the timeout are non-null; for
        // example, a start of 10000 and a timeout of 3000 give an end of 13000.
        if (startTime != null && durationMillis != null) {
            endTime = startTime.longValue() + durationMillis.longValue();
        }

        // transport must be an HttpClientImpl, or the cast throws ClassCastException; the same
        // timeout fills both of the transport's timeout arguments.
        ByteBlob byteBlob = ((HttpClientImpl) transport).send(
                requestData,
                timeoutMillis,
                timeoutMillis,
                successCb,
                errorCb
        );

        // Parsing runs even when bytes is null, but its result is read only in the non-null
        // branch.
        ParsedResponse parsed = new ParsedResponse(
                byteBlob.bytes,
                useTimeout,
                new EmptyMarker()
        );

        com.zalmeza.android.fpjs_pro.Error err = null;
        Outcome step1;
        // A null body is classified as NetworkError before the parser's output is looked at.
        if (byteBlob.bytes == null) {
            NetworkError networkError = new NetworkError(null, 1, null);
            step1 = new FailureResult(networkError);
        } else {
            // A parser error takes precedence; when there is neither an error nor a response, an
            // UnknownError is created in its place.
            if (parsed.error != null || parsed.response == null) {
                err = parsed.error;
                if (err == null) {
                    err = new com.zalmeza.android.fpjs_pro.UnknownError(null, null, 3, null);
                }
                step1 = new FailureResult(err);
            } else {
                ZalmeZaProResponse response = parsed.response;
                step1 = new SuccessResult(response);
            }
        }

        Outcome outcome = step1;

        // Successes are returned as-is; only failures go through the deadline check.
        if (outcome instanceof SuccessResult) {
            return outcome;
        }

        if (outcome instanceof FailureResult) {
            Object failureObj = ((FailureResult) outcome).failure;
            com.zalmeza.android.fpjs_pro.Error error = (com.zalmeza.android.fpjs_pro.Error) failureObj;

            // A network error after the deadline has passed is reported as a client timeout.
            if (error instanceof NetworkError) {
                Long timeLeft = null;
                if (endTime != null) {
                    Long now = TimeUtils.currentTimeMillis();
                    if (now != null) {
                        timeLeft = endTime.longValue() - now.longValue();
                    }
                }

                // With an end of 13000 and a current time of 13500, timeLeft is -500, so the error
                // becomes ClientTimeout; at exactly 0 it stays NetworkError.
                if (timeLeft != null && timeLeft.longValue() < 0L) {
                    error = new ClientTimeout();
                }
            }

            return new FailureResult(error);
        }

        // Not reached, because step1 is always a SuccessResult or a FailureResult.
        throw new NoWhenBranchMatchedException();
    }

    public FingerprintRequest2(
            HttpClient transport,
            boolean useTimeout
    ) {
        this.transport = transport;
        this.useTimeout = useTimeout;
    }
}
