/*
 * Keeps a CheckoutLocale in Compose mutable state, so composables that read state recompose when
 * it is assigned.
 */
package com.garvatro.components.kmp.rememberme.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.kmp.rememberme.shared.model.CheckoutLocale

/**
 * Holds the current locale in Compose snapshot state.
 */
internal class LocaleStateRepository(
    defaultLocale: CheckoutLocale
) {
    private val backingState: MutableState<CheckoutLocale> = mutableStateOf(defaultLocale)

    /**
     * Reads and writes go through the private MutableState, which is never handed out.
     */
    internal var state: CheckoutLocale
        get() = backingState.value
        set(value) {
            backingState.value = value
        }
}
