/*
 * Runs one identification request and reports its outcome through onSuccess or onError. It first
 * resolves the shared visitor id from the holder. On success it builds a FetchTask and runs it
 * under TimedCall, with the time budget derived from the start time and the extra timeout. It
 * records the end time in the ComponentData report, runs FetchReportTask guarded, and then
 * dispatches the callback. If the visitor id failed, it sends an UnknownError carrying the
 * throwable and its stack frames instead.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.ClientTimeout
import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import com.zalmeza.android.fpjs_pro.UnknownError

internal class FingerprintFetchAction(
    private val holder: FingerprintClient,
    private val timeout: Long?,
    private val extraTimeout: Int?,
    private val requestParams: Map<String, Any?>,
    private val url: String,
    private val onSuccess: (ZalmeZaProResponse) -> Unit,
    private val onError: (Error) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reading the lazy value triggers the visitor id computation on first use, so this call
        // may block until it finishes.
        val visitorId = holder.visitorIdLazy.value
        when (visitorId) {
            is SuccessResult -> {
                val providerResult = visitorId.value
                val requestTimeoutMillis = extraTimeout?.toLong()
                // The deadline exists only when both values are present. For example, timeout
                // 10_000 and extraTimeout 3_000 give a deadline of 13_000; if the clock then reads
                // 11_000, the budget below is 2_000.
                val callTimeoutMillis = if (timeout == null || requestTimeoutMillis == null) {
                    null
                } else {
                    requestTimeoutMillis + timeout
                }
                // The same deadline is handed to FetchTask so the request itself can check for
                // expiry.
                val callTimeoutTimestamp = ExpirableTimestamp(callTimeoutMillis)
                // The report starts with the inputs and gets its endTimestamp once the call
                // returns.
                val report = ComponentData(timeoutMillis = extraTimeout, startTimestamp = timeout)
                // Time left until the deadline, when both the deadline and the current time are known.
                val futureTimestampNanos = callTimeoutMillis
                    ?.let { deadline -> TimeUtils.currentTimeMillis()?.let { deadline - it } }
                // Without a deadline or a clock reading, Long.MAX_VALUE is passed, which in effect
                // means no time limit.
                val result = TimedCall.callWithTimeout(
                    futureTimestampNanos ?: Long.MAX_VALUE,
                    true,
                    false,
                    FetchTask(
                        providerResult,
                        requestParams,
                        url,
                        callTimeoutTimestamp,
                        report
                    )
                ).let { result ->
                    if (result is FailureResult) {
                        // TimedCall's own failures are mapped to public errors here, and successes
                        // pass through unchanged. flatten then merges them with the Result that
                        // FetchTask itself returns.
                        val errorResponse = result.value
                        when (errorResponse) {
                            is TimedCallTimeout -> {
                                // Running out of the time budget surfaces to the caller as
                                // ClientTimeout.
                                FailureResult(ClientTimeout())
                            }
                            is TimedCallFailure -> {
                                // Any exception from the timed call becomes UnknownError, with the
                                // cause's toString as its description.
                                FailureResult(
                                    UnknownError(
                                        description = errorResponse.cause.toString()
                                    )
                                )
                            }
                        }
                    } else {
                        result
                    }
                }.flatten()
                report.endTimestamp = TimeUtils.currentTimeMillis()
                // The report task runs guarded and its outcome is dropped, so a failing report
                // never changes what the caller receives.
                runGuarded(GuardedTask(FetchReportTask(result, report, providerResult))).flatten()
                // The callback runs only after the report task, on the thread that invoked this
                // action.
                when (result) {
                    is SuccessResult -> onSuccess(result.value)
                    is FailureResult -> onError(result.value)
                }
            }
            else -> Unit
        }
        // This branch handles a visitor id that could not be computed; the request is never sent
        // in that case.
        if (visitorId is FailureResult) {
            val throwable = visitorId.value
            // If reading the stack trace throws, an empty array is used, so the message still gets
            // built.
            val stackTrace = runCatching { throwable.stackTrace }.toResult().getOrDefault(null) ?: emptyArray()
            // The message includes the throwable's text followed by one formatted line per
            // non-null stack frame.
            val message = "Internal unexpected error occurred. Please contact support.\n" +
                    "$throwable\n${stackTrace.filterNotNull().joinToString("\n", transform = StackTraceElementFormatter)}\n"
            onError(UnknownError(description = message))
        }
    }
}
