/*
 * Builds a new Geocoder on every call, always with the US locale, and ignores its LocationInput
 * argument.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.Geocoder
import java.util.Locale

internal class GeocoderFactory(val context: Context): (LocationInput) -> Geocoder {
    override fun invoke(input: LocationInput):Geocoder {
        return Geocoder(context, Locale.US)
    }
}
