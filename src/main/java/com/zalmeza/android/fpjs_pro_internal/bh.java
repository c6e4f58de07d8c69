/*
 * fh subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class bh extends fh {
    public static final bh a = new bh();

    public bh() {
        super(0);
    }
}
