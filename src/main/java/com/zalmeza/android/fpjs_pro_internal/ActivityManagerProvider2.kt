/*
 * Looks up the Android ActivityManager through the context's activity system service on every
 * call, with no caching.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context

internal class ActivityManagerProvider2(private val context: Context

) : () -> ActivityManager? {
    override fun invoke(): ActivityManager? {
        return context.getSystemService("activity") as ActivityManager?
    }
}
