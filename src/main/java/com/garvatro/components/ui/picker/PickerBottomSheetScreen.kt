/*
 * Shows picker content inside a full-screen modal bottom sheet and sends both ways of closing it
 * through one shared routine. The sheet's own dismiss request and the close callback handed to the
 * content both call dismissBottomSheet. That routine hides the sheet, then pops the navigation
 * back stack, then notifies the caller. One sheet state and coroutine scope are remembered and
 * shared by both paths.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.garvatro.components.ui.picker

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PickerBottomSheetScreen(
    onBottomSheetDismissed: () -> Unit,
    navController: NavController,
    containerColor: Color,
    pickerScreenTestTag: String,
    pickerContentView: @Composable (() -> Unit) -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop, so it opens fully and
    // hide() goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The keys keep the same lambda across recompositions until one of these inputs changes.
    val dismissSheet = remember(scope, sheetState, navController, onBottomSheetDismissed) {
        {
            dismissBottomSheet(scope, sheetState, navController, onBottomSheetDismissed)
        }
    }
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = dismissSheet,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = containerColor,
        modifier = Modifier
            .fillMaxSize()
            .testTag(pickerScreenTestTag)
            .statusBarsPadding(),
        content = {
            val closeFromContent = remember(scope, sheetState, navController, onBottomSheetDismissed) {
                {
                    dismissBottomSheet(scope, sheetState, navController, onBottomSheetDismissed)
                }
            }
            pickerContentView(closeFromContent)
        }
    )
}

// Hides the sheet, then pops the back stack and notifies the caller.
private fun dismissBottomSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    navController: NavController,
    onBottomSheetDismissed: () -> Unit
) {
    // hide() suspends until the sheet is hidden, so the pop and callback run only afterwards; if
    // the scope is cancelled first, neither runs.
    scope.launch {
        sheetState.hide()
        navController.popBackStack()
        onBottomSheetDismissed()
    }
}
