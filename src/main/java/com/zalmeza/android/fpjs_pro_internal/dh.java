/*
 * fh subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class dh extends fh {
    public static final dh a = new dh();

    public dh() {
        super(0);
    }
}
