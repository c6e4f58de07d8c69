/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class aa extends bc {
    public static final aa b = new aa();

    public aa() {
        super(0);
    }
}
