/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ab extends bc {
    public static final ab b = new ab();

    public ab() {
        super(0);
    }
}
