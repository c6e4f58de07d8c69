/*
 * Sets what every picker view model must expose: a container colour, an observable filtered item
 * list and a dismiss hook.
 */
package com.garvatro.components.ui.picker

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.StateFlow

internal abstract class PickerViewModel<T> : ViewModel() {
    abstract val containerColor: Color
    abstract val filteredItems: StateFlow<List<T>>

    abstract fun onBottomSheetDismissed()
}
