/*
 * Collects bottom-sheet values and tells the web view sheet state whether the sheet is currently
 * expanded.
 */
package com.garvatro.components.rememberme;

import androidx.compose.material3.SheetValue;

import com.garvatro.components.rememberme.webview.BottomSheetWebViewState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SheetStateCollector implements FlowCollector {
    public final BottomSheetWebViewState sheetState;
    
    public SheetStateCollector(final BottomSheetWebViewState sheetState) {
        this.sheetState = sheetState;
    }
    
    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // Only SheetValue.Expanded counts, checked by identity on the enum. Any other sheet value
        // reports false.
        this.sheetState.updateExpansionState(value == SheetValue.Expanded);
        return Unit.INSTANCE;
    }
}
