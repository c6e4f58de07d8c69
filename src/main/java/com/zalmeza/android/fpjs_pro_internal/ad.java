/*
 * Wraps an Android PackageManager, stored unchanged in the final field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.pm.PackageManager;

public final class ad {
    public final PackageManager a;

    public ad(PackageManager packageManager) {
        this.a = packageManager;
    }
}
