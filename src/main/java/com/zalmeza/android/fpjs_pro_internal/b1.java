/*
 * Empty final class; it carries no state or behaviour of its own.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b1 {
}
