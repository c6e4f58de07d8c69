/*
 * Byte array plus a flag; ee.a sends flagged arrays through one more step.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class be {

    public final byte[] a;

    public final boolean b;

    public be(byte[] data, boolean compressed) {
        this.a = data;
        this.b = compressed;
    }
}
