/*
 * Produces the main OkHttpClient by gathering four dependencies from their providers and passing
 * them to NetworkModule.INSTANCE.provideOkHttpClient. The dependencies are an AuthInterceptor, a
 * TokenAuthenticator, a CacheManager and a SessionManager. The providers are held in fields set
 * once in the constructor, and get() resolves all four on every call. The static
 * provideOkHttpClient lets a caller that already holds the four objects reach the same
 * null-checked module call.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.selnotec.messenger.data.local.CacheManager;
import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.data.remote.interceptor.AuthInterceptor;
import org.selnotec.messenger.data.remote.interceptor.TokenAuthenticator;

/**
 * Holds only providers, never resolved objects. Resolution is therefore deferred until get() is
 * called, and it repeats on each call.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments are passed positionally in the order interceptor, authenticator, cache
    // manager, session manager, matching the module method's parameter list. Reordering them here
    // would be a type error, because all four types differ.
    return provideOkHttpClient(authInterceptorProvider.get(), tokenAuthenticatorProvider.get(), cacheManagerProvider.get(), sessionManagerProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // create is a plain wrapper around the constructor and keeps the same four-provider order.
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, tokenAuthenticatorProvider, cacheManagerProvider, sessionManagerProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      TokenAuthenticator tokenAuthenticator, CacheManager cacheManager,
      SessionManager sessionManager) {
    // checkNotNullFromProvides rejects a null client with a NullPointerException, so every
    // consumer of this binding receives a non-null OkHttpClient.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, tokenAuthenticator, cacheManager, sessionManager));
  }
}
