/*
 * Shared singleton AbstractProbe subclass, created through the super(0) constructor path.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AccelerometerProbe extends AbstractProbe {

    public static final AccelerometerProbe INSTANCE = new AccelerometerProbe();

    public AccelerometerProbe() {
        super(0);
    }
}
