/*
 * Carries one InputManager in a final field so it can be handed on as a single dependency.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.input.InputManager;

/**
 * Dependency holder for an InputManager.
 */
public final class InputManagerHolder {
    public final InputManager inputManager;

    public InputManagerHolder(InputManager inputManager) {
        this.inputManager = inputManager;
    }
}
