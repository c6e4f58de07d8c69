/*
 * Shared singleton AbstractProbe subclass, created once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NetworkProbe extends AbstractProbe {

    public static final NetworkProbe INSTANCE = new NetworkProbe();

    public NetworkProbe() {
        super(0);
    }
}
