/*
 * Defers to the upstream Flow on each collect call, handing it a WalletMappingCollector that pairs
 * the downstream collector with the MapJWTTokenToWalletUseCase. The class keeps no state beyond
 * its two final references.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A Flow wrapper that collects the upstream through a collector holding the JWT-to-wallet mapping use case
 */
public final class WalletMappingFlow implements Flow {

    public final Flow upstream;
    public final MapJWTTokenToWalletUseCase mapToWalletUseCase;

    public WalletMappingFlow(Flow upstream, MapJWTTokenToWalletUseCase mapToWalletUseCase) {
        this.upstream = upstream;
        this.mapToWalletUseCase = mapToWalletUseCase;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new collector is built per collect call, so separate collections never share one.
        Object result = upstream.collect(
        new WalletMappingCollector(collector, mapToWalletUseCase)
    , continuation
    );
        // The suspension marker is passed through unchanged, and any completed result becomes
        // Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
