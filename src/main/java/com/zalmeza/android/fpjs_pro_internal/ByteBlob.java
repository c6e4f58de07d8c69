/*
 * Holds a byte array by reference; the constructor stores it without copying.
 */
package com.zalmeza.android.fpjs_pro_internal;

public class ByteBlob {
    public ByteBlob(byte[] bytes) {
        this.bytes = bytes;
    }

    public final byte[] bytes;
}
