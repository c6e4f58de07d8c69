/*
 * Provides one shared INSTANCE of a FunctionBase subclass; FunctionBase discards the 0 passed to
 * it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BatteryLambda extends FunctionBase {
    public static final BatteryLambda INSTANCE = new BatteryLambda();

    public BatteryLambda() {
        super(0);
    }
}
