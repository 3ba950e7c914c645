/*
 * Supplies an AchievementApi to the Dagger graph. It takes a Retrofit instance from its provider
 * and passes it to NetworkModule.INSTANCE.provideAchievementApi. The instance method get() and the
 * static helpers both end in the same null-checked module call.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.selnotec.messenger.data.remote.api.AchievementApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAchievementApiFactory implements Factory<AchievementApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAchievementApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AchievementApi get() {
    // The provider is asked again on every call, and this class keeps no API instance of its own.
    return provideAchievementApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAchievementApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAchievementApiFactory(retrofitProvider);
  }

  public static AchievementApi provideAchievementApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null API never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAchievementApi(retrofit));
  }
}
