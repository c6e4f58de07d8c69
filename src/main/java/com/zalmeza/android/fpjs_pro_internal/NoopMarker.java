/*
 * Empty final class with only a no-arg constructor and no state.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NoopMarker {
    public NoopMarker() {
    }
}
