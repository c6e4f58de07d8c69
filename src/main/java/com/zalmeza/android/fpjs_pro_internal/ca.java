/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ca extends bc {
    public static final ca b = new ca();

    public ca() {
        super(0);
    }
}
