/*
 * Flow over a StateFlow that passes each value through a NonNullStringFilter before it reaches the
 * caller's collector.
 */
package com.garvatro.components.rememberme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWrapper implements Flow {
    public final Flow stateFlow;
    
    /**
     * The StateFlow is kept as a plain Flow field, since only collect is used on it.
     */
    public StateFlowWrapper(final StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }
    
    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final Object collect = this.stateFlow.collect(new NonNullStringFilter(collector), continuation);
        // A suspension marker from the inner collect is passed back unchanged, and completion
        // becomes Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
