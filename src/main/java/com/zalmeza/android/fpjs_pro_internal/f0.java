/*
 * Shares one inclusive IntRange from 0 to 15, sixteen values, through a().
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.ranges.IntRange;

public abstract class f0 {
    public static final IntRange a = new IntRange(0, 15);

    public static IntRange a() {
        return a;
    }
}
