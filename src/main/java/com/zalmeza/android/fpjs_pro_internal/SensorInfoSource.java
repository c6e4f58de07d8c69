/*
 * Shared singleton AbstractCollector subclass, created once through the super(0) constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SensorInfoSource extends AbstractCollector {

    public static final SensorInfoSource INSTANCE = new SensorInfoSource();

    public SensorInfoSource() {
        super(0);
    }
}
