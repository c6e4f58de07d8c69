package com.zalmeza.android.fpjs_pro_internal

internal class LastKnownLocationCollector(
    private val owner: LocationResolver,
    private val limit: Int,
    private val results: ArrayList<LocationInfo>,
) : (InterruptibleScope) -> Unit {

    override fun invoke(scope: InterruptibleScope) {
        // Throws NullPointerException when the location manager or its provider list is null.
        val providers = owner.geocoderHolder.locationManager!!.allProviders!!.filterNotNull()
        for (provider in providers) {
            // Thread.interrupted clears the flag, so the interrupt is surfaced as an exception
            // instead.
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            val location = runCatching {
                // A provider whose lookup throws still reaches buildLocationInfo with a null
                // location.
                owner.geocoderHolder.locationManager!!.getLastKnownLocation(provider)
            }.getOrNull()
            val locationInfo = LocationResolver.buildLocationInfo(owner, location, provider, limit)
            // Checked again so an interrupted run adds no result for the current provider.
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            if (locationInfo != null) {
                results.add(locationInfo)
            }
        }
    }
}
