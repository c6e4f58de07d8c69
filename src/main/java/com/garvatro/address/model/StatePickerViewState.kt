/*
 * Holds the look of the state picker screen: the search and not-found parts shared with other
 * pickers, plus the row styles and radio colours.
 */
package com.garvatro.address.model

import androidx.compose.ui.graphics.Color
import com.garvatro.components.ui.model.PickerViewState
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * itemName styles a state's name and code styles its code; the two colours mark the chosen row and
 * the others.
 */
data class StatePickerViewState(
    override val searchFieldStyle: InputFieldViewStyle,
    override val searchFieldState: InputFieldState,
    override val searchHint: String?,
    override val notFoundTitle: TextLabelViewItem,
    override val notFoundSubtitle: TextLabelViewItem,
    val itemName: TextLabelViewStyle,
    val code: TextLabelViewStyle,
    val selectedRadioButtonColor: Color,
    val unSelectedRadioButtonColor: Color,
) : PickerViewState
