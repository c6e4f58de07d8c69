/*
 * Holds a k3 in field a and an f1 in field b, both stored unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class d1 {
    public final k3 a;
    public final f1 b;

    public d1(k3 httpClient, f1 requestInfo) {
        this.a = httpClient;
        this.b = requestInfo;
    }
}
