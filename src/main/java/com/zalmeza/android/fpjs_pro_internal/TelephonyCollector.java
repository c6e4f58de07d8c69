/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TelephonyCollector {
}
