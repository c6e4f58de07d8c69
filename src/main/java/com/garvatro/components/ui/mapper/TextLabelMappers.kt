/*
 * Splits one TextLabelStyle into the view style and the observable state a label view draws from.
 * The two mappers read the same input independently, so they can run in either order.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.toComposeTextStyle

class TextLabelStyleToViewStyleMapper : Mapper<TextLabelStyle, TextLabelViewStyle> {
    /**
     * The modifier is always the bare Modifier, so callers chain their own.
     */
    override fun map(from: TextLabelStyle): TextLabelViewStyle = TextLabelViewStyle(
        textStyle = from.textStyle.toComposeTextStyle(from.isLabelPreparingForInputField),
        maxLines = from.textStyle.maxLines,
        modifier = Modifier,
    )
}

/**
 * A label with neither text nor textId starts hidden.
 */
class TextLabelStyleToStateMapper : Mapper<TextLabelStyle, TextLabelState> {
    /**
     * Each call creates new MutableStates for text and visibility, so two mapped states never
     * share them.
     */
    override fun map(from: TextLabelStyle): TextLabelState = TextLabelState(
        text = mutableStateOf(from.text),
        textId = from.textId,
        isVisible = mutableStateOf(from.text.isNotEmpty() || from.textId != null),
    )
}
