/*
 * Implements cc where only a produces output: a passes the input and the de made at construction
 * through ef.a and ze.a, then sends a be whose flag is set through ef.a again with an x0. An a1 at
 * either step becomes an empty array, and b always throws NotImplementedError.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;

public final class ee implements cc {
    public final y0 a;

    public final de b;

    public ee(y0 codec) {
        this.a = codec;
        this.b = new de();
    }

    @Override
    public final byte[] b(byte[] bArr) {
        throw new NotImplementedError();
    }

    @Override
    public final byte[] a(byte[] byteArray) {
        ye wrappedResult = ze.a(ef.a(new ce(byteArray, this.b)));

        // Only a dc carries a be; an a1 skips this step unchanged and any other ye type throws.
        if (wrappedResult instanceof dc) {
            be compressedPayload = (be) ((dc) wrappedResult).a;
            boolean compressed = compressedPayload.b;
            byte[] data = compressedPayload.a;
            if (!compressed) {
                wrappedResult = new dc(data);
            } else {
                // the flagged payload still goes through the codec's second step
                wrappedResult = ef.a(new x0(data));
            }
        } else if (!(wrappedResult instanceof a1)) {
            throw new NoWhenBranchMatchedException();
        }

        Object byteArr;
        if (wrappedResult instanceof dc) {
            Object value = ((dc) wrappedResult).a;
            byteArr = value;
        } else {
            if (!(wrappedResult instanceof a1)) {
                throw new NoWhenBranchMatchedException();
            }

            Throwable th = (Throwable) ((a1) wrappedResult).a;
            // Failure returns an empty array instead of throwing, so an empty result may mean
            // either failure or empty output.
            byteArr = new byte[0];
        }
        return (byte[]) byteArr;
    }

}
