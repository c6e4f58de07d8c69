/*
 * Exposes a SourceFlow as a kotlinx.coroutines Flow by wrapping each downstream collector in a
 * CollectorAdapter and delegating collection to the upstream.
 */
package com.garvatro.components.rememberme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SourceFlowAdapter implements Flow {
    public final SourceFlow upstream;

    public SourceFlowAdapter(SourceFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        CollectorAdapter adaptedCollector = new CollectorAdapter(flowCollector);
        Object result = upstream.collect(adaptedCollector, continuation);
        // The suspension marker is passed up so the caller resumes via the continuation; any other
        // result means collection finished and becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
