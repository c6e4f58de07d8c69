/*
 * Shared singleton AbstractProbe subclass, created once through the super(0) constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CameraInfoSource extends AbstractProbe {

    public static final CameraInfoSource INSTANCE = new CameraInfoSource();

    public CameraInfoSource() {
        super(0);
    }
}
