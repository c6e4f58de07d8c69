/*
 * Abstract ByteBlob subclass that hands its byte array straight to the superclass.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class ByteBlobHolder extends ByteBlob {
    public ByteBlobHolder(byte[] b) {
        super(b);
    }
}
