/*
 * Renders a modal bottom sheet with a close button, a title and a description, all styled from one
 * InfoBottomSheetViewStyleState. Dismissal always goes through the caller's onDismissRequest,
 * whether the user taps the close icon or dismisses the sheet itself, so the caller owns the
 * visibility and the SheetState. Test tags are exposed as resource IDs so that UI tests outside
 * Compose can find the sheet and its close button.
 */
package com.garvatro.components.card.ui.component.cardnumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.garvatro.components.card.model.InfoBottomSheetViewStyleState
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
internal fun InfoBottomSheetView(
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    viewStyleState: InfoBottomSheetViewStyleState,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded with the shared radius constant. The bottom corners stay
    // square because the sheet sits against the bottom edge of the screen.
    val sheetShape = RoundedCornerShape(
        topStart = CardNumberConstants.BOTTOM_SHEET_RADIUS.dp,
        topEnd = CardNumberConstants.BOTTOM_SHEET_RADIUS.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp,
    )

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .semantics {
                // Setting testTagsAsResourceId here makes the test tag below visible as a view
                // resource ID to tools such as UI Automator.
                testTagsAsResourceId = true
            }
            .testTag(TestTags.INFO_BOTTOM_SHEET),
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = viewStyleState.containerColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close button is aligned to the end of the column. It calls the same
            // onDismissRequest as a swipe or scrim tap, so both paths run the same dismissal
            // logic.
            IconButton(
                onClick = onDismissRequest,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.End)
                    .semantics {
                        testTagsAsResourceId = true
                    }
                    .testTag(TestTags.BOTTOM_SHEET_CLOSE_BUTTON),
            ) {
                StyledImageView(style = viewStyleState.closeIconImageStyle)
            }
            TextLabelView(
                style = viewStyleState.titleStyle,
                state = viewStyleState.titleState,
            )

            // A fixed 10 dp gap separates the title from the description.
            Spacer(modifier = Modifier.height(10.dp))

            TextLabelView(
                style = viewStyleState.descriptionStyle,
                state = viewStyleState.descriptionState,
            )
        }
    }
}
