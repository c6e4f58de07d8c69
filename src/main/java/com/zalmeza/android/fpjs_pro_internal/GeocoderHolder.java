/*
 * Holds a Context, LocationManager and Geocoder in final fields set once, and reports whether the
 * platform Geocoder is present.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

public final class GeocoderHolder {

    public GeocoderHolder(Context context, LocationManager locationManager, Geocoder geocoder) {
        this.context = context;
        this.locationManager = locationManager;
        this.geocoder = geocoder;
    }

    public final LocationManager locationManager;

    public final Context context;

    public final Geocoder geocoder;

    /**
     * Delegates to the static Geocoder.isPresent(), so it needs no instance.
     */
    public static boolean isGeocoderPresent() {
        return Geocoder.isPresent();
    }
}
