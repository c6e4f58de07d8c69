/*
 * Gathers the last known location for each location provider, reduced to the provider name and a
 * time. Every platform call runs through TimedCall and ResultUnwrapper with a default value, so a
 * failing provider list yields an empty result and a failing single provider is skipped rather
 * than aborting the loop.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocationCollector {
    public final Context context;

    public final LocationManager locationManager;

    public static TimestampedName toLocationInfo(Location location, String str) {
        TimestampedName locationInfo = null;
        if (location != null) {
            // unwrap is given Boolean.FALSE as its default, so a failed validity check counts the
            // location as invalid and it is dropped.
            Object valid = ResultUnwrapper.unwrap(TimedCall.execute(0L, new LocationValidLambda(location), 7), Boolean.FALSE);
            if (!((Boolean) valid).booleanValue()) {
                location = null;
            }
            if (location != null) {
                // The time call has 0L as its default, so a failed read still yields an entry with
                // time 0.
                Object time = ResultUnwrapper.unwrap(TimedCall.execute(0L, new LocationTimeLambda(location), 7), Long.valueOf(0L));
                locationInfo = new TimestampedName(str, ((Number) time).longValue());
            }
        }
        return locationInfo;
    }

    public final ArrayList getLastKnownLocations() {
        // With an empty list as the default, a failed provider query makes the loop run zero times
        // and returns an empty list.
        Object providers = ResultUnwrapper.unwrap(TimedCall.execute(0L, new ProviderListLambda(this), 7), CollectionsKt.emptyList());
        List list = (List) providers;
        ArrayList arrayList = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            Location location = (Location) ResultUnwrapper.unwrap(TimedCall.execute(0L, new LocationFetchLambda(this, str), 7), null);
            TimestampedName locationInfo = toLocationInfo(location, str);
            // Providers whose location is null or invalid give null here and are left out, so the
            // list keeps provider order but may be shorter.
            if (locationInfo != null) {
                arrayList.add(locationInfo);
            }
        }
        return arrayList;
    }

    public LocationCollector(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }
}
