/*
 * Supplies a StorageApi to the Dagger graph. It takes the Retrofit instance from its provider,
 * passes it to NetworkModule.INSTANCE.provideStorageApi and null-checks the result.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.StorageApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStorageApiFactory implements Factory<StorageApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStorageApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StorageApi get() {
    // No StorageApi is retained, so each get() resolves Retrofit and calls the module method
    // again.
    return provideStorageApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStorageApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStorageApiFactory(retrofitProvider);
  }

  public static StorageApi provideStorageApi(Retrofit retrofit) {
    // Throws a NullPointerException if the module method returns null, instead of handing null to
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStorageApi(retrofit));
  }
}
