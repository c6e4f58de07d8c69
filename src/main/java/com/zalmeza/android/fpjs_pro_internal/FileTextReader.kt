package com.zalmeza.android.fpjs_pro_internal

import java.io.File

// Reads the whole file at the provided path and returns its trimmed text
internal object FileTextReader : () -> String {
    override operator fun invoke(): String {
        // Decodes with the platform default charset; leading and trailing whitespace are removed.
        return String(File(PathProvider.instance.value()).readBytes()).trim()
    }
}
