/*
 * Pairs ready-to-draw styles with their changing state so one value carries all a view needs.
 * PickerViewState is what the generic PickerContentView reads; CountryPickerViewState adds row
 * label styles, radio colours and direction.
 */
package com.garvatro.components.ui.model

import androidx.compose.ui.graphics.Color
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * copy() is shallow, so a copied item still shares the same MutableState objects.
 */
data class TextLabelViewItem(val style: TextLabelViewStyle, val state: TextLabelState)

data class InputFieldViewItem(val state: InputFieldState, val style: InputFieldViewStyle)

data class InputComponentViewItem(val state: InputComponentState, val viewStyle: InputComponentViewStyle)

data class ButtonItem(val buttonStyle: InternalButtonViewStyle, val buttonState: InternalButtonState)

/**
 * Holds a raw TextLabelStyle and Long colours, so unlike the items above it is not yet ready to
 * draw.
 */
data class TopAppBarViewStyle(
    val title: TextLabelStyle,
    val backgroundColor: Long,
    val appBarContainerColor: Long,
    val navigationIconColor: Long,
    val actionIconColor: Long,
)

/**
 * What the generic picker needs to draw its search field and its empty result.
 */
interface PickerViewState {
    /**
     * PickerContentView hands the search style, state and hint straight to PickerSearchView.
     */
    val searchFieldStyle: InputFieldViewStyle
    val searchFieldState: InputFieldState
    val searchHint: String?
    val notFoundTitle: TextLabelViewItem
    /**
     * The not-found title and subtitle are drawn only when the item list is empty.
     */
    val notFoundSubtitle: TextLabelViewItem
}

data class CountryPickerViewState(
    override val searchFieldStyle: InputFieldViewStyle,
    override val searchFieldState: InputFieldState,
    override val searchHint: String?,
    override val notFoundTitle: TextLabelViewItem,
    override val notFoundSubtitle: TextLabelViewItem,
    val emoji: TextLabelViewStyle,
    val itemName: TextLabelViewStyle,
    val dialingCode: TextLabelViewStyle,
    val layoutDirectionRtl: Boolean,
    val selectedRadioButtonColor: Color,
    val unSelectedRadioButtonColor: Color,
) : PickerViewState {
    /**
     * Only reads the flag given at construction; it does not look at the current layout direction.
     */
    fun isRTL(): Boolean = layoutDirectionRtl
}
