/*
 * Keeps the ActivityManager and StatFs it is given in two final fields, unchanged.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.app.ActivityManager;
import android.os.StatFs;

public final class ActivityCollector {

    public final ActivityManager activityManager;

    public final StatFs statFs;

    public ActivityCollector(ActivityManager activityManager, StatFs statFs) {
        this.activityManager = activityManager;
        this.statFs = statFs;
    }

}
