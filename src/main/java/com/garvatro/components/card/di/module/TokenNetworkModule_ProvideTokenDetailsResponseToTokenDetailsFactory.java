/*
 * Supplies the mapper that turns a TokenDetailsResponse into TokenDetails, as a Dagger Factory.
 * get delegates to the static provide method, which creates a new
 * TokenDetailsResponseToTokenDetails each time. Its type matches the tokenDetailsMapper dependency
 * that the token repository factory takes.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.mapper.TokenDetailsResponseToTokenDetails;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.TokenDetails;
import com.garvatro.components.interfaces.model.TokenDetailsResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory implements Factory<Mapper<TokenDetailsResponse, TokenDetails>> {
  private final TokenNetworkModule module;

  public TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory(
      TokenNetworkModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TokenDetailsResponse, TokenDetails> get() {
    return provideTokenDetailsResponseToTokenDetails(module);
  }

  public static TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory create(
      TokenNetworkModule module) {
    return new TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory(module);
  }

  public static Mapper<TokenDetailsResponse, TokenDetails> provideTokenDetailsResponseToTokenDetails(
      TokenNetworkModule instance) {
    // The module instance is passed along but not used to build the mapper. The non-null check
    // always succeeds for a constructed object.
    return Preconditions.checkNotNullFromProvides(new TokenDetailsResponseToTokenDetails());
  }
}
