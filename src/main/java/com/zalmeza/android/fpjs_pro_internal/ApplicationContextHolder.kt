package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

internal class ApplicationContextHolder(context: Context) {
    val appContext: Context =
        runCatching { context.applicationContext!! }.getOrDefault(context)
}
