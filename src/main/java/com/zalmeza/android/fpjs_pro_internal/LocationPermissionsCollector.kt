/*
 * Lists one marker per granted location permission, BatterySingleton for fine and SensorSingleton
 * for coarse, so the result holds zero, one or two entries in that order.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class LocationPermissionsCollector(val holder: DataSourceHolder) : (LocationInput) -> List<Any> {
    override fun invoke(input: LocationInput): List<Any> {
        return buildList {
            if (DataSourceHolder.hasPermission(holder, "android.permission.ACCESS_FINE_LOCATION"))
                add(BatterySingleton)

            if (DataSourceHolder.hasPermission(holder, "android.permission.ACCESS_COARSE_LOCATION"))
                add(SensorSingleton)
        }
    }
}
