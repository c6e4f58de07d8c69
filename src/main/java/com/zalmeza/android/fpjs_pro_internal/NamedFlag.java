/*
 * Holds a final label string together with a final boolean enabled flag.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NamedFlag {
    public final boolean enabled;

    public final String label;

    public NamedFlag(String str, boolean z) {
        this.label = str;
        this.enabled = z;
    }
}
