/*
 * Asks the fused location client for the last known location and completes the given Deferred with
 * the answer.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.annotation.SuppressLint
import com.google.android.gms.location.FusedLocationProviderClient

internal class LastLocationRequester2(
    private val locationClient: FusedLocationProviderClient?
) : (Deferred) -> Unit {
    @SuppressLint("MissingPermission")
    override fun invoke(p1: Deferred) {
        // The client and its task are both asserted non-null, so a missing client throws here. The
        // lint suppression does not grant location permission.
        locationClient!!.lastLocation!!
            .addOnSuccessListener(LocationCallback(p1)::invoke)
            .addOnFailureListener { exception ->
                when (p1.latch.count) {
                    0L -> p1.callbacks
                    else -> {
                        // A failed lookup still counts the latch down with a null result, so
                        // waiters are released. Once the latch reaches zero, nothing is written.
                        p1.result = null
                        p1.latch.countDown()
                    }
                }
            }

    }

}
