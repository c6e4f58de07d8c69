/*
 * Maps one ButtonStyle twice. The first mapping gives the button's state, which holds only the
 * label's text state. The second gives its view style: modifier, shape, colours and text style.
 * Both pass the label through an injected text-label mapper.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.toComposeShape

class ButtonStyleToInternalStateMapper(
    private val textLabelMapper: Mapper<TextLabelStyle, TextLabelState>,
) : Mapper<ButtonStyle, InternalButtonState> {
    override fun map(from: ButtonStyle): InternalButtonState =
        InternalButtonState(textState = textLabelMapper.map(from.labelStyle))
}

class ButtonStyleToInternalViewStyleMapper(
    private val textLabelMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    private val containerMapper: Mapper<ContainerStyle, Modifier>,
) : Mapper<ButtonStyle, InternalButtonViewStyle> {
    /**
     * The container's padding is replaced by a default Padding() before the container mapper sees
     * it. The shape takes the style's radius, and each colour value is wrapped as a Compose Color.
     */
    override fun map(from: ButtonStyle): InternalButtonViewStyle = InternalButtonViewStyle(
        modifier = containerMapper.map(from.containerStyle.copy(padding = com.garvatro.components.ui.model.Padding())),
        shape = from.shape.toComposeShape(from.radius),
        containerColor = Color(from.colorContainer),
        disabledContainerColor = Color(from.colorContainerDisabled),
        successContainerColor = Color(from.colorContainerSuccess),
        contentColor = Color(from.colorContent),
        disabledContentColor = Color(from.colorContentDisabled),
        textStyle = textLabelMapper.map(from.labelStyle),
    )
}
