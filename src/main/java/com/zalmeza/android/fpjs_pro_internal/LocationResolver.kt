/*
 * Converts a platform Location into a LocationInfo holding country codes, a mock flag, the
 * caller's error string and the age of the fix in milliseconds. Each value is computed inside
 * ResultWrapper.wrap and passed through throwIfInterrupted. It is then unwrapped with a fallback
 * of an empty list, false or 0.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build
import android.os.SystemClock

class LocationResolver(
    geocoderHolder: GeocoderHolder,
    dataSource: DataSourceHolder
) {
    internal val geocoderHolder = geocoderHolder
    internal val dataSource = dataSource

    internal companion object {

        /**
         * Returns null when location is null. destination is passed to the geocoder as its maximum
         * result count.
         */
        fun buildLocationInfo(
            l: LocationResolver,
            location: Location?,
            error: String?,
            destination: Int
        ): LocationInfo? = location?.let { loc ->

            val countryCodeNotification = ResultWrapper.wrap {
                // mapNotNull drops null addresses and addresses without a country code, and it
                // keeps duplicate codes.
                l.geocoderHolder.geocoder.getFromLocation(
                    loc.latitude, loc.longitude, destination
                ).mapNotNull { it?.countryCode }
            }

            val countryCodes = ResultUnwrapper.unwrap(
                countryCodeNotification.throwIfInterrupted(), emptyList()
            )

            val mockFlagNotification = ResultWrapper.wrap {
                // Below Android S the older isFromMockProvider property is read; from S on, isMock
                // is used.
                when (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    true -> loc.isFromMockProvider
                    false -> loc.isMock
                }
            }

            val mockFlag = ResultUnwrapper.unwrap(
                mockFlagNotification.throwIfInterrupted(), false
            )

            // Both clocks count since boot, so the difference is the age of the fix: a gap of
            // 2,500,000,000 ns gives 2500 ms.
            val durationNotification = ResultWrapper.wrap {
                (SystemClock.elapsedRealtimeNanos() - loc.elapsedRealtimeNanos) / 1000000
            }

            val duration = ResultUnwrapper.unwrap(durationNotification.throwIfInterrupted(), 0L)

            LocationInfo(
                countryCodes,
                mockFlag,
                error,
                duration
            )
        }
    }
}
