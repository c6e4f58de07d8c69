/*
 * Queries a content provider for one row and turns its second column, read as a decimal long, into
 * hex text, so every failure path ends in null instead of an exception.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

/**
 * Reads the Google Services Framework android id and returns it as a hex string, or null if it is unavailable.
 */
internal class AndroidIdReader(val collector: ResolverCollector) : () -> String?{
    override fun invoke(): String? {
        return try {
            collector.resolver.query(
                Uri.parse("content://com.google.android.gsf.gservices"), null, null,
                arrayOf("android_id"), null
            )?.let {
                try {
                    if (!it.moveToFirst() || it.columnCount < 2)
                        null
                    else {
                        try {
                            // Long.toHexString gives lowercase digits: 255 becomes "ff", and a
                            // negative value becomes its 16-digit two's-complement form.
                            java.lang.Long.toHexString(java.lang.Long.parseLong(it.getString(1)))
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }
                } finally {
                    // Closes the cursor even when getString throws, before the outer catch maps
                    // that failure to null.
                    it.close()
                }
            }

        } catch (e: Exception) {
            null
        }
    }
}
