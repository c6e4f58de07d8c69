/*
 * Dagger factory that supplies a Mapper from TokenDetailsResponse to TokenDetails, backed by a new
 * TokenDetailsResponseToTokenDetails on each get() call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.TokenDetails;
import com.garvatro.components.interfaces.model.TokenDetailsResponse;
import com.garvatro.components.rememberme.di.UseCaseModule;
import com.garvatro.components.card.mapper.TokenDetailsResponseToTokenDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenDetailsMapperFactory implements Factory {
  public final UseCaseModule module;

  public TokenDetailsMapperFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // The generic cast is unchecked under erasure; at run time only the Mapper type itself is
    // checked.
    return (Mapper<TokenDetailsResponse, TokenDetails>) Preconditions.checkNotNullFromProvides(new TokenDetailsResponseToTokenDetails());
  }
}
