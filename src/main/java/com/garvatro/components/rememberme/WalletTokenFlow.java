/*
 * Flow stage that collects a MappedTokenFlow through a TokenToWalletCollector holding the caller's
 * collector and the token use case. Each value passes the decoding wrapper and then this wrapper
 * before reaching the caller.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WalletTokenFlow implements Flow {
    public final MappedTokenFlow source;
    public final MapJWTTokenToWalletUseCase tokenUseCase;
    
    public WalletTokenFlow(final MappedTokenFlow source, final MapJWTTokenToWalletUseCase tokenUseCase) {
        this.source = source;
        this.tokenUseCase = tokenUseCase;
    }
    
    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        final Object collect = this.source.collect(new TokenToWalletCollector(collector, this.tokenUseCase), continuation);
        // A suspension marker from the source is passed back unchanged. Otherwise finished
        // collection is reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
