/*
 * Fetches the location service from the context, and the safe cast gives null when that service is
 * missing or of another type.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.LocationManager

internal class LocationManagerGetter(val context: Context): (LocationInput) -> LocationManager? {
    override fun invoke(input: LocationInput): LocationManager? {
        return context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }
}
