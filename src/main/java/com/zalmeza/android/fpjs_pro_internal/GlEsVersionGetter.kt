/*
 * Returns the OpenGL ES version string that the activity manager reports for the device
 * configuration.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class GlEsVersionGetter(val collector: MemoryCollector): () -> String {
    override fun invoke(): String {
        return collector.activityManager.deviceConfigurationInfo.glEsVersion
    }
}
