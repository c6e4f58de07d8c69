/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ac extends bc {
    public static final ac b = new ac();

    public ac() {
        super(0);
    }
}
