/*
 * Holds no state and defines nothing beyond its no-argument constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class Placeholder {
    public Placeholder() {
    }
}
