/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class da extends bc {
    public static final da b = new da();

    public da() {
        super(0);
    }
}
