/*
 * Builds AuthRepositoryImpl objects from four dependencies: an AuthApi, a SessionManager, a
 * PushTokenManager and a Json instance. The providers are stored by create or the constructor,
 * resolved only in get(), and passed in the constructor's order to newInstance. PushTokenManager
 * arrives as a built object, so AuthRepositoryImpl gets a ready instance rather than a provider,
 * unlike the AuthApi in TokenAuthenticator_Factory.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.local.PushTokenManager;
import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.data.remote.api.AuthApi;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PushTokenManager> pushTokenManagerProvider;

  private final Provider<Json> jsonProvider;

  public AuthRepositoryImpl_Factory(Provider<AuthApi> authApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushTokenManager> pushTokenManagerProvider, Provider<Json> jsonProvider) {
    this.authApiProvider = authApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushTokenManagerProvider = pushTokenManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Resolution runs left to right: AuthApi, SessionManager, PushTokenManager, then Json. If any
    // earlier provider throws, the later ones are never called and no repository is built.
    return newInstance(authApiProvider.get(), sessionManagerProvider.get(), pushTokenManagerProvider.get(), jsonProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApi> authApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushTokenManager> pushTokenManagerProvider, Provider<Json> jsonProvider) {
    return new AuthRepositoryImpl_Factory(authApiProvider, sessionManagerProvider, pushTokenManagerProvider, jsonProvider);
  }

  public static AuthRepositoryImpl newInstance(AuthApi authApi, SessionManager sessionManager,
      PushTokenManager pushTokenManager, Json json) {
    return new AuthRepositoryImpl(authApi, sessionManager, pushTokenManager, json);
  }
}
