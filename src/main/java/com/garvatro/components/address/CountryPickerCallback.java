/*
 * Zero-argument Kotlin callback that asks the wrapped function to open the country picker for
 * CountryPickerType.Address.
 */
package com.garvatro.components.address;

import com.garvatro.components.ui.model.CountryPickerType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CountryPickerCallback implements Function0<Unit> {
    public final Function1 onTypeSelected;

    public CountryPickerCallback(Function1 onTypeSelected) {
        this.onTypeSelected = onTypeSelected;
    }

    @Override
    public final Unit invoke() {
        // The wrapped function's result is discarded, and callers always get Unit.
        this.onTypeSelected.invoke(CountryPickerType.Address);
        return Unit.INSTANCE;
    }
}
