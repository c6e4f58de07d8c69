/*
 * Function object that resolves a package's data directory from its PackageManager application
 * info; the location input is ignored, and a null packageManager throws.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager

internal class DataDirLoader(
    private val provider: PackageHolder,
    private val packageName: String,
) : (LocationInput) -> DataDir  {

    override fun invoke(locationInput: LocationInput): DataDir {
        return DataDir(
            provider
                .packageManager!!
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .dataDir
        )
    }

}
