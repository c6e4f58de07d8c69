/*
 * Hides the bottom sheet, then marks it as not visible. hide suspends until its animation
 * finishes, so the flag changes only afterwards. If the hide is cancelled, the flag stays as it
 * was.
 */
package com.garvatro.components.card

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideAction(
    private val sheetState: SheetState,
    private val sheetVisibleState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        sheetState.hide()
        sheetVisibleState.value = false
    }
}
