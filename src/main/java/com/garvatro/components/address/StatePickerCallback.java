/*
 * Zero-argument Kotlin callback that runs the wrapped function, discards its result and always
 * returns Unit.
 */
package com.garvatro.components.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatePickerCallback implements Function0<Unit> {
    public final Function0 callback;

    public StatePickerCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
