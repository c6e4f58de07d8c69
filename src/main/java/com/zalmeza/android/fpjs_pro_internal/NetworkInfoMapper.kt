/*
 * Maps a NetworkInfo to a two-entry map of its nfc and hdr values, keyed by NfcInfoSupplier.key()
 * and HdrCollector.key(). The companion holds a shared instance.
 */
package com.zalmeza.android.fpjs_pro_internal

class NetworkInfoMapper : (NetworkInfo) -> Map<String, Any?> {
    override fun invoke(input: NetworkInfo): Map<String, Any?> {
        return mapOf(
            NfcInfoSupplier.key() to input.nfc,
            HdrCollector.key() to input.hdr
        )
    }

    companion object {
        val instance = NetworkInfoMapper()
    }
}
