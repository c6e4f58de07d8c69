/*
 * Maps a Kotlin Result to an Outcome: successes become SuccessResult and failures become
 * FailureResult. unwrap casts a success's value to Outcome and passes failures through.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultWrapper {

    fun wrap(value: Result<Any?>): Outcome {
        return when {
            value.isSuccess -> SuccessResult(value.getOrThrow())
            else -> FailureResult(value.exceptionOrNull()!!)
        }
    }

    fun unwrap(value: Outcome): Outcome {
        return when (value) {
            is SuccessResult -> value.value as Outcome
            is FailureResult -> value
        }
    }
}
