/*
 * Asks the fused location client for its last known location and routes the outcome into a
 * deferred. On success, the location goes through a LocationSuccessCallback built around the
 * deferred. On failure, null is stored and the latch is released. Both listeners attach to the
 * returned task, so completion happens later on the listener thread, not inside
 * requestLastLocation.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.google.android.gms.location.FusedLocationProviderClient

class LastLocationRequester(
    private val locationClient: FusedLocationProviderClient
) : (Deferred) -> Unit {

    companion object {
        @JvmStatic
        fun dispatchResult(function: (Any?) -> Unit, value: Any?) {
            function.invoke(value)
        }

        // Completes the deferred without a location unless it has already completed
        @JvmStatic
        fun handleFailure(deferred: Deferred, e: Exception) {
            // An already released latch means a result is in place; returning here keeps it from
            // being overwritten with null.
            if (deferred.latch.count == 0L) return
            deferred.result = null
            deferred.latch.countDown()
        }
    }

    override fun invoke(deferred: Deferred) {
        requestLastLocation(deferred)
    }

    fun requestLastLocation(deferred: Deferred) {
        val lastLocation = locationClient.lastLocation
        val successCallback = LocationSuccessCallback(deferred)
        lastLocation.addOnSuccessListener { location ->
            dispatchResult(successCallback, location)
        }.addOnFailureListener { exception ->
            handleFailure(deferred, exception)
        }
    }
}
