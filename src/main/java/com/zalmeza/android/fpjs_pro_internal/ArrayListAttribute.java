/*
 * Fingerprint attribute keyed by ArrayKeyProvider's key, wrapping a list with SuccessStatus
 * always.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class ArrayListAttribute extends FingerprintAttribute {
    public ArrayListAttribute(ArrayList arrayList) {
        super(ArrayKeyProvider.INSTANCE.getKey(), arrayList, SuccessStatus.INSTANCE);
    }
}
