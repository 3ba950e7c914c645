/*
 * Supplies a FeedApi to the Dagger graph. It passes the Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideFeedApi and null-checks the result.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.FeedApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFeedApiFactory implements Factory<FeedApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFeedApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Each call resolves Retrofit again and calls the module method again, because no FeedApi is
    // stored here.
    return provideFeedApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFeedApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFeedApiFactory(retrofitProvider);
  }

  public static FeedApi provideFeedApi(Retrofit retrofit) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFeedApi(retrofit));
  }
}
