/*
 * Records an int as the composer's remembered value, then runs block with n against the current
 * node, in that order.
 */
package com.garvatro.components.rememberme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberAndApplyHelper {
    public static final void rememberAndApply(final int value, final Composer updater, final int n, final Function2 block) {
        updater.updateRememberedValue(value);
        updater.apply(n, block);
    }
}
