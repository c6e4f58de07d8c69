/*
 * Dagger factory that builds a KMPRememberMeClickHandler from a state-flow repository and a
 * shared-flow repository. Each repository is fetched from its own provider on every get() call, so
 * each call returns a new handler.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KMPRememberMeClickHandlerFactory implements Factory {
  /**
   * A raw provider whose value must be a PrimitiveStateFlowRepository, or the cast in get() throws
   * ClassCastException.
   */
  public final Provider stateFlowRepositoryProvider;

  /**
   * A raw provider whose value must be a PrimitiveSharedFlowRepository for the same cast reason.
   */
  public final Provider sharedFlowRepositoryProvider;

  public KMPRememberMeClickHandlerFactory(
      Provider stateFlowRepositoryProvider,
      Provider sharedFlowRepositoryProvider) {
    this.stateFlowRepositoryProvider = stateFlowRepositoryProvider;
    this.sharedFlowRepositoryProvider = sharedFlowRepositoryProvider;
  }

  @Override
  public final Object get() {
    PrimitiveStateFlowRepository stateFlowRepository = (PrimitiveStateFlowRepository) stateFlowRepositoryProvider.get();
    PrimitiveSharedFlowRepository sharedFlowRepository = (PrimitiveSharedFlowRepository) sharedFlowRepositoryProvider.get();
    // No Dagger null check here, because a constructor call cannot yield null.
    return new KMPRememberMeClickHandler(stateFlowRepository, sharedFlowRepository);
  }
}
