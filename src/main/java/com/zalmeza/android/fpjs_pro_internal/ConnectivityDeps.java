/*
 * Bundles an Android Context with a ConnectivityManager so both can be passed on as one argument.
 * Both fields are final and are set only by the constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Зависимости для сбора network-данных.
 */
public final class ConnectivityDeps {

    public final Context context;

    public final ConnectivityManager connectivityManager;

    public ConnectivityDeps(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }
}
