/*
 * Lays out a labelled, prefilled value with an edit action in one row. The label and the value are
 * stacked in a left column, and the edit item sits at the right end. The edit item is the only
 * clickable part and calls onEditClick.
 */
package com.garvatro.components.rememberme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.optionalTestTag
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun PrefilledTextView(
    labelItem: TextLabelViewItem,
    textItem: TextLabelViewItem,
    editItem: TextLabelViewItem,
    onEditClick: () -> Unit,
    testTag: String? = null
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column all width left over after the edit item, which pushes the
        // edit item to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextLabelView(style = labelItem.style, state = labelItem.state)
            TextLabelView(style = textItem.style, state = textItem.state)
        }
        // The click handler and the optional test tag are appended to the edit item's own style
        // modifier rather than replacing it, so whatever that modifier already carries is kept.
        // The tag goes on the edit text, not on the row.
        TextLabelView(
            style = editItem.style.copy(
                modifier = editItem.style.modifier
                    .clickable { onEditClick() }
                    .optionalTestTag(testTag)
            ),
            state = editItem.state
        )
    }
}
