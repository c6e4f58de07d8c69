/*
 * Declares a final class that has no fields and no methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class EmptyHolder {
}
