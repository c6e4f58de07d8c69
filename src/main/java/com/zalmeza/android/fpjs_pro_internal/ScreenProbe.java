/*
 * Shared singleton AbstractProbe subclass, created once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ScreenProbe extends AbstractProbe {

    public static final ScreenProbe INSTANCE = new ScreenProbe();

    public ScreenProbe() {
        super(0);
    }
}
