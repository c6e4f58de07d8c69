/*
 * Wraps an Android ActivityManager, stored unchanged in the final field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.app.ActivityManager;

public final class e3 {
    public final ActivityManager a;

    public e3(ActivityManager activityManager) {
        this.a = activityManager;
    }
}
