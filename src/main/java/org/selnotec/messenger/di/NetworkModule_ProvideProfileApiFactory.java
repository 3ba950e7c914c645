/*
 * Dagger factory for the ProfileApi binding. get() takes Retrofit from its provider and passes it
 * to provideProfileApi. That method delegates to NetworkModule and, through
 * checkNotNullFromProvides, rejects a null result. create() only wraps the constructor.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.ProfileApi;

import retrofit2.Retrofit;

/**
 * Supplies ProfileApi from Retrofit. Every get() asks the provider for Retrofit and calls the module
 * again.
 */
public final class NetworkModule_ProvideProfileApiFactory implements Factory<ProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideProfileApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    return provideProfileApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideProfileApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideProfileApiFactory(retrofitProvider);
  }

  /**
   * This static form lets callers that already hold a Retrofit skip the provider.
   */
  public static ProfileApi provideProfileApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideProfileApi(retrofit));
  }
}
