/*
 * Wraps a Context; the static a returns true only when checkSelfPermission reports the permission
 * granted, which Android codes as 0.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class e5 {
    public final Context a;

    public e5(Context context) {
        this.a = context;
    }

    public static final boolean a(e5 holder, String permission) {
        return ContextCompat.checkSelfPermission(holder.a, permission) == 0;
    }

}
