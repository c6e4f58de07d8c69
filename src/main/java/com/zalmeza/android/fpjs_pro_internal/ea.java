/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ea extends bc {
    public static final ea b = new ea();

    public ea() {
        super(0);
    }
}
