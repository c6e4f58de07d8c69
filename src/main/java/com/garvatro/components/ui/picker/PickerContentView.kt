/*
 * Lays out a generic picker top to bottom: a close button, the search field, then either the
 * matching rows or a not-found message. The caller owns filtering: queries go out through
 * onQueryChanged and the narrowed list comes back as items, so this view only draws.
 */
package com.garvatro.components.ui.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.PickerViewState

/**
 * A search field over a list. The rows shown are items, already filtered by the caller through
 * onQueryChanged; labelFormatter gives the text a row is searched by.
 */
@Composable
internal fun <T> PickerContentView(
    item: T?,
    items: List<T>,
    onQueryChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    labelFormatter: (T) -> String,
    state: PickerViewState,
    row: @Composable (T) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row {
            IconButton(onClick = onDismiss) {
                Icon(painterResource(R.drawable.cko_ic_cross_close), contentDescription = null)
            }
        }
        PickerSearchView(onQueryChanged, state.searchFieldStyle, state.searchFieldState, state.searchHint)
        // An empty list, whether from no data or no match, shows the not-found texts instead of an
        // empty column.
        if (items.isEmpty()) {
            PickerItemNotFoundView(state.notFoundTitle, state.notFoundSubtitle)
        } else {
            LazyColumn {
                // Labels must be unique: they are the LazyColumn keys, and LazyColumn throws on a
                // duplicate key.
                items(items, key = { labelFormatter(it) }) { row(it) }
            }
        }
    }
}
