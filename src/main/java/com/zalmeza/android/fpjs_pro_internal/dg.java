/*
 * le subclass passing m7.b.a(), an insertion-ordered map and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.LinkedHashMap;

public final class dg extends le {

    public dg(LinkedHashMap linkedHashMap, ke attributeCallback) {
        super(m7.b.a(), linkedHashMap, attributeCallback);
    }
}
