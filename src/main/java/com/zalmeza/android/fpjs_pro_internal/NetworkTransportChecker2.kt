package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

internal class NetworkTransportChecker2(
    private val holder: ConnectivityDeps
) : () -> Result<Boolean> {

    override operator fun invoke(): Result<Boolean> {
        // Returns Result2 without touching ConnectivityManager, whose calls require this
        // permission.
        if (ContextCompat.checkSelfPermission(
                holder.context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result2(GpsCollector)
        }

        // Returns Result2 when there is no active network or no capabilities for it.
        val activeNetwork = holder.connectivityManager!!.activeNetwork ?: return Result2(GpsCollector)
        val hasTransport = (holder.connectivityManager.getNetworkCapabilities(activeNetwork) ?: return Result2(GpsCollector))
            .hasTransport(NetworkCapabilities.TRANSPORT_VPN)

        return Result1(hasTransport)
    }
}
