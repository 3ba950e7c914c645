/*
 * Builds the OkHttpClient that NetworkModule.INSTANCE.provideCoilOkHttpClient configures from an
 * AuthInterceptor and a TokenAuthenticator. Each get() pulls both dependencies from their
 * providers and forwards them in that order. The static create and provideCoilOkHttpClient methods
 * let callers build the factory or call the module directly with values they already hold.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.selnotec.messenger.data.remote.interceptor.AuthInterceptor;
import org.selnotec.messenger.data.remote.interceptor.TokenAuthenticator;

public final class NetworkModule_ProvideCoilOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public NetworkModule_ProvideCoilOkHttpClientFactory(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The argument order must match the module method's parameters: interceptor first,
    // authenticator second. Both providers are queried anew on each call.
    return provideCoilOkHttpClient(authInterceptorProvider.get(), tokenAuthenticatorProvider.get());
  }

  /**
   * The two providers must be passed in the same order the constructor expects, or the fields
   * would be swapped.
   */
  public static NetworkModule_ProvideCoilOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new NetworkModule_ProvideCoilOkHttpClientFactory(authInterceptorProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient provideCoilOkHttpClient(AuthInterceptor authInterceptor,
      TokenAuthenticator tokenAuthenticator) {
    // A null result from the module method is turned into a NullPointerException here, not passed
    // on to the image-loading client's users.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCoilOkHttpClient(authInterceptor, tokenAuthenticator));
  }
}
