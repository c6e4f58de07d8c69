/*
 * le subclass passing c7.b.a() and the list, with je.b fixed as callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class f5 extends le {

    public f5(ArrayList arrayList) {
        super(c7.b.a(), arrayList, je.b);
    }
}
