/*
 * Blocks the caller until the last known location is reported. It gives a fresh deferred to a
 * requester built on the fused location client, waits on the deferred's latch, and reads the
 * result only after the latch reaches zero.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import com.google.android.gms.location.LocationServices

class LastLocationFetcher(private val locationContext: LocationCollector) : (LocationInput) -> Location?{
    override fun invoke(input: LocationInput): Location? {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(locationContext.context)
        val requester = LastLocationRequester(fusedLocationProviderClient)
        val deferred = Deferred()
        requester.invoke(deferred)
        // This waits with no time limit. Task listeners added without an executor run on the main
        // thread, so calling this on the main thread would never return.
        deferred.latch.await()
        check(deferred.latch.count == 0L)
        return deferred.result as Location?
    }
}
