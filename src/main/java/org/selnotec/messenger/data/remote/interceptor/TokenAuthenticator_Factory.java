/*
 * Creates TokenAuthenticator objects from a SessionManager and an AuthApi source. Only
 * SessionManager is resolved in get(). The AuthApi provider itself is handed to the constructor,
 * so TokenAuthenticator decides when, or whether, to ask for an AuthApi.
 */
package org.selnotec.messenger.data.remote.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.data.remote.api.AuthApi;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AuthApi> authApiProvider;

  public TokenAuthenticator_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<AuthApi> authApiProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Passing authApiProvider without calling get() matches the constructor's Provider<AuthApi>
    // parameter and defers building the AuthApi until TokenAuthenticator asks for it.
    return newInstance(sessionManagerProvider.get(), authApiProvider);
  }

  public static TokenAuthenticator_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<AuthApi> authApiProvider) {
    return new TokenAuthenticator_Factory(sessionManagerProvider, authApiProvider);
  }

  /**
   * Takes the provider rather than an AuthApi value, like the constructor it calls.
   */
  public static TokenAuthenticator newInstance(SessionManager sessionManager,
      Provider<AuthApi> authApiProvider) {
    return new TokenAuthenticator(sessionManager, authApiProvider);
  }
}
