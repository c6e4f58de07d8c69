/*
 * Draws one selectable state row; the whole row and its radio button call the same onClick.
 */
package com.garvatro.components.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.address.model.State
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * One state row: its name, its code and a radio button.
 */
@Composable
internal fun RadioListItem(
    item: State,
    selected: Boolean,
    onClick: () -> Unit,
    nameTextStyle: TextLabelViewStyle,
    labelTextStyle: TextLabelViewStyle,
    selectedRadioButtonColor: Color,
    unSelectedRadioButtonColor: Color,
) {
    // Because the row and the radio button share onClick, a tap anywhere on the row selects the
    // state. The test tag holds the code, which is unique within one country's list.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)
            .testTag("state_item_${item.code}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the name take the free width, pushing the code and the radio button to
        // the end of the row.
        Text(item.displayName, style = nameTextStyle.textStyle, modifier = Modifier.weight(1f))
        Text(item.code, style = labelTextStyle.textStyle)
        // The selected and unselected colours come from the picker's view state.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = selectedRadioButtonColor,
                unselectedColor = unSelectedRadioButtonColor,
            ),
        )
    }
}
