/*
 * Lets callers branch on the outcome with an exhaustive when, with no exceptions to catch.
 */
package com.garvatro.risk

/** Outcome of [Risk.publishData]: the device session id the gateway gave for the device data, or why there is none. */
sealed class PublishDataResult {
    data class Success(val deviceSessionId: String) : PublishDataResult()

    data class Failure(val message: String) : PublishDataResult()
}
