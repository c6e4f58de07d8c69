/*
 * Flow stage that collects the upstream wallet-mapping flow through a DecodedTokenCollector
 * holding the caller's collector and the token use case. Values reach the caller only through that
 * wrapper.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedTokenFlow implements Flow {
    public final WalletMappingFlow upstream;
    public final MapJWTTokenToWalletUseCase tokenUseCase;
    
    public MappedTokenFlow(final WalletMappingFlow upstream, final MapJWTTokenToWalletUseCase tokenUseCase) {
        this.upstream = upstream;
        this.tokenUseCase = tokenUseCase;
    }
    
    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final Object collect = this.upstream.collect(new DecodedTokenCollector(collector, this.tokenUseCase), continuation);
        // If upstream collection suspends, the suspension marker is passed back so the coroutine
        // can resume later. Otherwise completion is reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
