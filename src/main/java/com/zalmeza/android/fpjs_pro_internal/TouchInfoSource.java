/*
 * Shared singleton AbstractCollector subclass, created once through the super(0) constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TouchInfoSource extends AbstractCollector {

    public static final TouchInfoSource INSTANCE = new TouchInfoSource();

    public TouchInfoSource() {
        super(0);
    }
}
