/*
 * Returns the held context's content resolver each time it is invoked, fetching it anew on every
 * call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context

class ContentResolverProvider(private val context: Context) : () -> ContentResolver {
    override fun invoke(): ContentResolver {
        return context.contentResolver
    }
}
