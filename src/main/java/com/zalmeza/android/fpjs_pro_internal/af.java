/*
 * Holds one static ThreadLocal, so each thread reads its own value from a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class af {
    public static final ThreadLocal<Object> a = new ThreadLocal<>();

}
