/*
 * Dagger factory that builds a fresh PayRequestBuilder on every get(); having no dependencies,
 * create() returns the instance kept in PayRequestBuilderFactoryHolder instead of a new factory.
 */
package com.garvatro.components.core.network;

import com.garvatro.components.core.PayRequestBuilderFactoryHolder;

import dagger.internal.Factory;

public final class PayRequestBuilder_Factory implements Factory<PayRequestBuilder> {
  @Override
  public PayRequestBuilder get() {
    return newInstance();
  }

  public static PayRequestBuilder_Factory create() {
    return PayRequestBuilderFactoryHolder.payRequestBuilderFactory;
  }

  public static PayRequestBuilder newInstance() {
    return new PayRequestBuilder();
  }
}
