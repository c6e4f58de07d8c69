/*
 * Returns the device manufacturer from Build, with no state of its own.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build

internal object ManufacturerGetter: () -> String {
    override fun invoke(): String {
        return Build.MANUFACTURER
    }
}
