/*
 * Returns the package name from the application's ApplicationInfo, and ignores its LocationInput
 * argument.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

internal class PackageNameGetter(val context: Context): (LocationInput) -> String {
    override fun invoke(input: LocationInput): String {
        return context.applicationInfo.packageName
    }
}
