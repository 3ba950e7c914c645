/*
 * Supplies a ChatPrivateApi to the Dagger graph. It resolves a Retrofit instance from its provider
 * and hands it to NetworkModule.INSTANCE.provideChatPrivateApi. Every path, instance or static,
 * goes through the same null check.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.ChatPrivateApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideChatPrivateApiFactory implements Factory<ChatPrivateApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChatPrivateApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatPrivateApi get() {
    // A new Retrofit lookup and module call happen on each get(), because nothing is cached in
    // this class.
    return provideChatPrivateApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideChatPrivateApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideChatPrivateApiFactory(retrofitProvider);
  }

  public static ChatPrivateApi provideChatPrivateApi(Retrofit retrofit) {
    // Fails with a NullPointerException instead of returning null when the module method yields no
    // ChatPrivateApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideChatPrivateApi(retrofit));
  }
}
