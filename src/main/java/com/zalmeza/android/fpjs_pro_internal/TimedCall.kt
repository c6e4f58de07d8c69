/*
 * Runs functions under a timeout and turns the outcome into typed failures. The three-argument
 * call does the work, while the no-argument overload adapts its function with InvokeAdapter and
 * turns the failure back into a plain Throwable. WrappedInvoker bridges the other way for the
 * runner.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.TimeoutException

internal object TimedCall {
    /**
     * Runs given [function] with a timeout, and returns [Outcome] containing either result of the [function] or [ErrorResult] with [TimedCallFailure].
     *
     * @param timeoutMs timeout to run [function]. If [function] doesn't end its execution in this time, [ErrorResult] of type [TimeoutFailure] is returned.
     * @param interruptOnTimeout whether [function] should be interrupted when timeout is reached.
     * @param cancelOnTimeout whether [function] should be cancelled when timeout is reached.
     * @param function function to call.
     */
    @JvmStatic
    fun call(
        timeoutMs: Long = 1000L,
        interruptOnTimeout: Boolean = true,
        cancelOnTimeout: Boolean = true,
        function: (LocationInput) -> Any?
    ): Outcome<Any?, TimedCallFailure> {
        // WrappedInvoker feeds the LocationInput object to the function, and RunCatching.runTimed
        // applies the given limits.
        val outcome = ResultWrapper.wrap(
            RunCatching.runTimed(
                timeoutMs = timeoutMs,
                interruptOnTimeout = interruptOnTimeout,
                cancelOnTimeout = cancelOnTimeout,
                WrappedInvoker(function)
            )
        )
        return when (outcome) {
            is Success -> outcome
            is ErrorResult -> {
                val error = outcome.error
                // ExceptionWithTags is taken as the timeout case, and its cause must be a
                // TimeoutException or the !! or the cast throws; every other error becomes
                // ThrowableFailure.
                ErrorResult(
                    when (error) {
                        is ExceptionWithTags -> TimeoutFailure(error.cause!! as TimeoutException)
                        else -> ThrowableFailure(error)
                    }
                )
            }
        }
    }

    /**
     * Runs given [function] with a timeout of one second, and returns [Outcome] containing either result of the [function] or [ErrorResult] with [Throwable].
     *
     * @param function function to call.
     */
    @JvmStatic
    fun call(function: () -> Any?): Outcome<Any?, Throwable> {
        // Uses a fixed 1000 ms limit, with interrupt and cancel both left on through their
        // defaults.
        val outcome = call(timeoutMs = 1000L, function = InvokeAdapter(function))
        return when (outcome) {
            is Success -> outcome
            is ErrorResult -> ErrorResult(outcome.error.throwable)
        }
    }
}
