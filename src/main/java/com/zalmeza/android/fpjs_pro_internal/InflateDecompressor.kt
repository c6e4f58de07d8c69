/*
 * Decompresses a raw DEFLATE byte array and returns the restored bytes.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.ByteArrayInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class InflateDecompressor(
    private val input: ByteArray
) : () -> ByteArray {
    override fun invoke(): ByteArray {
        // nowrap true expects no zlib header, which matches what DeflateCompressor produces.
        val inflater = Inflater(true)
        InflaterInputStream(ByteArrayInputStream(input), inflater).use {
            return it.readBytes()
        }
    }
}
