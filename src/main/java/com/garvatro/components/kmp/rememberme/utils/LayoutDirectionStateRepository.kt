/*
 * Holds the layout direction in Compose snapshot state, so composables that read it recompose when
 * it changes; instances come only from fromLocale, which chooses the starting direction.
 */
package com.garvatro.components.kmp.rememberme.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection

import com.garvatro.components.kmp.rememberme.shared.model.CheckoutLocale

internal class LayoutDirectionStateRepository private constructor(direction: LayoutDirection) {
    private val stateHolder: MutableState<LayoutDirection> = mutableStateOf(direction)

    /**
     * Both reads and writes go through stateHolder, so assigning here notifies every composable
     * reading state.
     */
    internal var state: LayoutDirection
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

    companion object {
        /**
         * CheckoutLocale.Ar starts as Rtl; every other locale starts as Ltr.
         */
        fun fromLocale(
            locale: CheckoutLocale,
        ): LayoutDirectionStateRepository =
            if (locale is CheckoutLocale.Ar) {
                LayoutDirectionStateRepository(LayoutDirection.Rtl)
            } else {
                LayoutDirectionStateRepository(LayoutDirection.Ltr)
            }
    }
}
