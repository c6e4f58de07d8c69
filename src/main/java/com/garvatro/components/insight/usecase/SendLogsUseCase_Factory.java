/*
 * Builds SendLogsUseCase instances for Dagger. The factory holds a provider of InsightRepository,
 * and each get() call pulls a repository from it and passes it to newInstance, so every call
 * yields a new use case.
 */
package com.garvatro.components.insight.usecase;

import com.garvatro.components.insight.domain.repository.InsightRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendLogsUseCase_Factory implements Factory<SendLogsUseCase> {
  private final Provider<InsightRepository> repositoryProvider;

  public SendLogsUseCase_Factory(Provider<InsightRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendLogsUseCase get() {
    // The repository is fetched on each call, so whether calls share it depends on the provider
    // passed in.
    return newInstance(repositoryProvider.get());
  }

  public static SendLogsUseCase_Factory create(Provider<InsightRepository> repositoryProvider) {
    return new SendLogsUseCase_Factory(repositoryProvider);
  }

  public static SendLogsUseCase newInstance(InsightRepository repository) {
    return new SendLogsUseCase(repository);
  }
}
