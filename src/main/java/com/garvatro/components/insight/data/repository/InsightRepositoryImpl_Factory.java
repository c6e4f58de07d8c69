/*
 * Dagger factory for InsightRepositoryImpl, whose single dependency is an InsightApi; get() pulls
 * the API from its provider and constructs a new repository around it on every call.
 */
package com.garvatro.components.insight.data.repository;

import com.garvatro.components.insight.data.remote.InsightApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InsightRepositoryImpl_Factory implements Factory<InsightRepositoryImpl> {
  private final Provider<InsightApi> insightApiProvider;

  public InsightRepositoryImpl_Factory(Provider<InsightApi> insightApiProvider) {
    this.insightApiProvider = insightApiProvider;
  }

  @Override
  public InsightRepositoryImpl get() {
    // Whether repositories share one InsightApi depends on the provider passed to create(), not on
    // this factory.
    return newInstance(insightApiProvider.get());
  }

  public static InsightRepositoryImpl_Factory create(Provider<InsightApi> insightApiProvider) {
    return new InsightRepositoryImpl_Factory(insightApiProvider);
  }

  public static InsightRepositoryImpl newInstance(InsightApi insightApi) {
    return new InsightRepositoryImpl(insightApi);
  }
}
