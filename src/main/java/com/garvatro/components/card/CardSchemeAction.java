/*
 * Binds a callback to one card scheme so it can run later with no arguments. Each invoke passes
 * the stored scheme to the callback and returns Unit.
 */
package com.garvatro.components.card;

import com.garvatro.components.ui.model.CardScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CardSchemeAction implements Function0 {
    public final Function1 callback;
    public final CardScheme scheme;

    public CardSchemeAction(Function1 callback, CardScheme cardScheme) {
        this.callback = callback;
        this.scheme = cardScheme;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.scheme);
        return Unit.INSTANCE;
    }
}
