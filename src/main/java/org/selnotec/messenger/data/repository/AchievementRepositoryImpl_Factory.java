/*
 * Supplies AchievementRepositoryImpl objects built from an AchievementApi and a Json instance.
 * get() asks each provider once, in that order, and passes both results to newInstance, which
 * calls the constructor directly. No instance is kept, so each get() creates a new repository.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.remote.api.AchievementApi;

public final class AchievementRepositoryImpl_Factory implements Factory<AchievementRepositoryImpl> {
  private final Provider<AchievementApi> achievementApiProvider;

  private final Provider<Json> jsonProvider;

  public AchievementRepositoryImpl_Factory(Provider<AchievementApi> achievementApiProvider,
      Provider<Json> jsonProvider) {
    this.achievementApiProvider = achievementApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AchievementRepositoryImpl get() {
    return newInstance(achievementApiProvider.get(), jsonProvider.get());
  }

  /**
   * Only wraps the providers, so neither dependency is created until get() is called.
   */
  public static AchievementRepositoryImpl_Factory create(
      Provider<AchievementApi> achievementApiProvider, Provider<Json> jsonProvider) {
    return new AchievementRepositoryImpl_Factory(achievementApiProvider, jsonProvider);
  }

  public static AchievementRepositoryImpl newInstance(AchievementApi achievementApi, Json json) {
    return new AchievementRepositoryImpl(achievementApi, json);
  }
}
