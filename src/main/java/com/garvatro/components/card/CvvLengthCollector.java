/*
 * For each emitted card scheme, sets the CVV input's maximum length to the largest CVV length that
 * scheme allows.
 */
package com.garvatro.components.card;

import com.garvatro.components.card.ui.component.cvv.CVVViewModel;
import com.garvatro.components.ui.model.CardScheme;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CvvLengthCollector implements FlowCollector {
    public final CVVViewModel viewModel;

    public CvvLengthCollector(CVVViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // maxOrThrow throws if the scheme's CVV length list is empty. For a list holding 3 and 4,
        // the limit becomes 4.
        this.viewModel.getState().getInputFieldState().getMaxLength().setValue(CollectionsKt.maxOrThrow(((CardScheme) obj).getCvvLength()));
        return Unit.INSTANCE;
    }
}
