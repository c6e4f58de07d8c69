/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class bb extends bc {
    public static final bb b = new bb();

    public bb() {
        super(0);
    }
}
