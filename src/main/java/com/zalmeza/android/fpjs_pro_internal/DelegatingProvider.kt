/*
 * Invoking this runs the camera collector's camera listing and returns the result untyped.
 */
package com.zalmeza.android.fpjs_pro_internal

class DelegatingProvider(private val provider: CameraCollector) : () -> Any? {
    override fun invoke(): Any? {
        return provider.listCameras()
    }
}
