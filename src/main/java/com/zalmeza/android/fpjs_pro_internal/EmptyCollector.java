/*
 * Shared ValueFactoryC instance, built through the int constructor, which ignores zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class EmptyCollector extends ValueFactoryC {
    public static final EmptyCollector INSTANCE = new EmptyCollector();

    public EmptyCollector() {
        super(0);
    }
}
