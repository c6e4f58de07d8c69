/*
 * Maps ClickTarget constants to case numbers: X_BUTTON to 1, INFO_TEXT to 2, and any other
 * constant to 0.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget;

// Ordinal lookup table used by switches over ClickTarget
public abstract class ClickTargetSwitchMap {
    public static final int[] $SwitchMap$com$checkout$components$kmp$rememberme$shared$model$ClickTarget;

    static {
        // Sized from values().length, so every ordinal is a valid index and unassigned slots stay
        // 0.
        int[] clickTargets = new int[ClickTarget.values().length];
        try {
            // The swallowed NoSuchFieldError leaves a constant that is missing at run time at 0
            // instead of failing class initialisation.
            clickTargets[ClickTarget.X_BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            clickTargets[ClickTarget.INFO_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$checkout$components$kmp$rememberme$shared$model$ClickTarget = clickTargets;
    }
}
