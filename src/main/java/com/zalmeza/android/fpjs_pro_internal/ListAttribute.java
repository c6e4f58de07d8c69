/*
 * Fingerprint attribute keyed by ListKeyProvider's key, wrapping a list with SuccessStatus always.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class ListAttribute extends FingerprintAttribute {
    public ListAttribute(ArrayList arrayList) {
        super(ListKeyProvider.INSTANCE.getKey(), arrayList, SuccessStatus.INSTANCE);
    }
}
