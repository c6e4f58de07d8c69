/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ba extends bc {
    public static final ba b = new ba();

    public ba() {
        super(0);
    }
}
