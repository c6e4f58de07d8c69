/*
 * Shows a centred message when a picker has nothing to list: a column filling all available space
 * stacks a title and a subtitle label, each drawn from its item's style and state.
 */
package com.garvatro.components.ui.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun PickerItemNotFoundView(title: TextLabelViewItem, subtitle: TextLabelViewItem) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextLabelView(title.style, title.state)
        TextLabelView(subtitle.style, subtitle.state)
    }
}
