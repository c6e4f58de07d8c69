/*
 * Interface with two methods, a and b, each mapping one byte array to another.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface cc {
    byte[] a(byte[] bArr);

    byte[] b(byte[] bArr);
}
