/*
 * Fetches the fused provider's last known location and converts it into a LocationInfo. It blocks
 * on the latch of a LatchResult that LastLocationRequester2 fills. It then checks the thread's
 * interrupt flag and delegates to LocationResolver.buildLocationInfo, which returns null for a
 * null location.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import com.google.android.gms.location.LocationServices

class LocationFetcher(
    private val locationResolver: LocationResolver,
    private val maxResults: Int
) :
    ((LocationInput) -> LocationInfo?) {
    // Resolves the last known location; null when none is available
    override fun invoke(input: LocationInput): LocationInfo? {
        val locationClient = LocationServices.getFusedLocationProviderClient(
            this.locationResolver.geocoderHolder.context
        )

        val request = LatchResult()
        LastLocationRequester2(locationClient).invoke(request)
        // Block until the location request has completed
        request.latch.await()
        // A normal return from await means the count has reached zero.
        check(request.latch.count == 0L)
        val location = request.result as Location?

        if (Thread.interrupted()) {
            throw InterruptedException()
        }

        // maxResults caps the number of geocoder addresses used for country codes.
        return LocationResolver.buildLocationInfo(locationResolver, location, LocationSourceName.key(), maxResults)
    }
}
