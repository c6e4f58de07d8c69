package com.zalmeza.android.fpjs_pro_internal

internal class TotalStorageBytesReader(
    private val holder: ActivityCollector
) : () -> Long {
    override operator fun invoke(): Long {
        // Throws NullPointerException when statFs is null; the value is in bytes.
        return holder.statFs!!.totalBytes
    }
}
