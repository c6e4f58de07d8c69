/*
 * Holds two list references, primary and secondary, exactly as they were passed in. The fields are
 * final, but the lists themselves are not copied.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class ListPair {
    public final List primary;
    public final List secondary;

    public final List getPrimary() {
        return this.primary;
    }

    public final List getSecondary() {
        return this.secondary;
    }

    public ListPair(List list, List list2) {
        this.primary = list;
        this.secondary = list2;
    }
}
