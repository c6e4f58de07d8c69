/*
 * Tells a BottomSheetWebViewState whether a sheet is heading to fully expanded. observe() keeps
 * collecting until its coroutine is cancelled.
 */
package com.garvatro.components.rememberme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.snapshotFlow

import com.garvatro.components.rememberme.webview.BottomSheetWebViewState

import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetStateObserver(
    private val sheetState: SheetState,
    private val webViewState: BottomSheetWebViewState
) {
    @OptIn(ExperimentalMaterial3Api::class)
    suspend fun observe() {
        // Uses targetValue, so an update arrives when a move begins; Hidden and PartiallyExpanded
        // both count as not opened.
        snapshotFlow { sheetState.targetValue }
            .distinctUntilChanged()
            .collect { sheetValue ->
                webViewState.updateIsSheetOpened(isSheetOpened = sheetValue == SheetValue.Expanded)
            }
    }
}
