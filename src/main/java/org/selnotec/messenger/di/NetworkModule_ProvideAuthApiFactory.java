/*
 * Dagger factory for the AuthApi binding. get() takes Retrofit from its provider and passes it to
 * provideAuthApi. That method delegates to NetworkModule and, through checkNotNullFromProvides,
 * rejects a null result. create() only wraps the constructor.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.AuthApi;

import retrofit2.Retrofit;

/**
 * Supplies AuthApi from Retrofit. Every get() asks the provider for Retrofit and calls the module
 * again.
 */
public final class NetworkModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAuthApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthApiFactory(retrofitProvider);
  }

  /**
   * This static form lets callers that already hold a Retrofit skip the provider.
   */
  public static AuthApi provideAuthApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApi(retrofit));
  }
}
