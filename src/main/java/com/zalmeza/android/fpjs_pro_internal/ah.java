/*
 * Immutable triple of one Integer and two Booleans in fields a, b and c; any of them may be null.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ah {
    public final Integer a;

    public final Boolean b;

    public final Boolean c;

    public ah(Integer first, Boolean second, Boolean third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }
}
