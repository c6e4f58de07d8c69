package com.garvatro.components.card.ui.component.cvv

import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * The CVV field's default look, for its preview.
 */
fun provideCvvViewInputViewStyle(): InputComponentViewStyle = InputComponentStyleToViewStyleMapper(
    TextLabelStyleToViewStyleMapper(),
    InputFieldStyleToViewStyleMapper(),
    ContainerStyleToModifierMapper(),
).map(InputComponentStyle(titleStyle = TextLabelStyle(text = "CVV"), inputFieldStyle = InputFieldStyle(placeholderText = "•••")))
