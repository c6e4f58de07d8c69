package com.zalmeza.android.fpjs_pro_internal

// Formats a byte as lowercase hex
internal object HexByteFormatter : (Byte) -> String {
    override operator fun invoke(byte: Byte): String {
        // Zero-padded to two digits: 10 gives "0a", and -1 gives "ff".
        return String.format("%02x", byte)
    }
}
