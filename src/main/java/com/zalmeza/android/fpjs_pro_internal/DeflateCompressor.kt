/*
 * Compresses a whole byte array with the DEFLATE algorithm at default level and returns the
 * compressed bytes.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream

internal class DeflateCompressor(
    private val input: ByteArray
): () -> ByteArray {
    override fun invoke(): ByteArray {
        // nowrap true writes raw DEFLATE with no zlib header or checksum, the format
        // InflateDecompressor reads back.
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        DeflaterInputStream(ByteArrayInputStream(input), deflater).use {
            return it.readBytes()
        }
    }
}
