/*
 * Builds a text label view item from one style by running it through the DI component's state
 * mapper and its view-style mapper.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.di.DiComponent;
import com.garvatro.components.ui.model.TextLabelViewItem;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;

public abstract class TextLabelItemFactory {
    public static final TextLabelViewItem createTextLabelViewItem(final TextLabelStyle style, final DiComponent component) {
        final TextLabelState state = component.textLabelStateMapper().map(style);
        // The state is mapped first. The item's constructor takes the mapped view style first and
        // the state second.
        return new TextLabelViewItem(component.textLabelViewStyleMapper().map(style), state);
    }
}
