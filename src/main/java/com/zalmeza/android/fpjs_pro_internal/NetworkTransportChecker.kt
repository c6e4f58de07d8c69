/*
 * Reports whether any current network uses VPN transport, as a SuccessResult(Boolean). Without
 * ACCESS_NETWORK_STATE it returns FailureResult(PermissionDeniedError) instead of querying. The
 * declared return type is Any, so callers must check which result type they received.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

internal class NetworkTransportChecker(
    private val networkSource: ConnectivityDeps
) : () -> Any {

    override fun invoke(): Any {
        // Without the permission, report a failure result
        if (ContextCompat.checkSelfPermission(
                networkSource.context,
                android.Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED) {
            return FailureResult(PermissionDeniedError)
        }

        val managers = networkSource.connectivityManager
        // Null networks are filtered out, and so are networks that have no capabilities at query
        // time.
        val caps = managers.allNetworks
            .filterNotNull()
            .mapNotNull { network ->
                networkSource.connectivityManager.getNetworkCapabilities(network)
            }

        // The result is false when there are no networks or none has capabilities.
        val hasVpn = caps.any { cap ->
            cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
        return SuccessResult(hasVpn)
    }
}
