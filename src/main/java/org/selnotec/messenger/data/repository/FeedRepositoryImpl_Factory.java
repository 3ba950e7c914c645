/*
 * Supplies FeedRepositoryImpl objects built from a FeedApi and a Json instance. create only stores
 * the two providers. get() resolves both, FeedApi first, and passes them to newInstance, which
 * calls the constructor. Each get() returns a new repository, and newInstance lets callers holding
 * both values skip the providers.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.remote.api.FeedApi;

public final class FeedRepositoryImpl_Factory implements Factory<FeedRepositoryImpl> {
  private final Provider<FeedApi> feedApiProvider;

  private final Provider<Json> jsonProvider;

  public FeedRepositoryImpl_Factory(Provider<FeedApi> feedApiProvider,
      Provider<Json> jsonProvider) {
    this.feedApiProvider = feedApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public FeedRepositoryImpl get() {
    return newInstance(feedApiProvider.get(), jsonProvider.get());
  }

  public static FeedRepositoryImpl_Factory create(Provider<FeedApi> feedApiProvider,
      Provider<Json> jsonProvider) {
    return new FeedRepositoryImpl_Factory(feedApiProvider, jsonProvider);
  }

  public static FeedRepositoryImpl newInstance(FeedApi feedApi, Json json) {
    return new FeedRepositoryImpl(feedApi, json);
  }
}
