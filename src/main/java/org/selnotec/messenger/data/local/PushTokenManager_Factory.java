/*
 * Builds PushTokenManager objects from an AuthApi, a SessionManager and a Json instance, each
 * taken from its provider at the moment get() runs. create wraps the providers, get() resolves
 * them, and newInstance calls the constructor with values already in hand. The factory keeps no
 * instance of its own.
 */
package org.selnotec.messenger.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.remote.api.AuthApi;

/**
 * Supplies PushTokenManager, which both SelnotecFcmService_MembersInjector and
 * AuthRepositoryImpl_Factory take through a Provider.
 */
public final class PushTokenManager_Factory implements Factory<PushTokenManager> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Json> jsonProvider;

  public PushTokenManager_Factory(Provider<AuthApi> authApiProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Json> jsonProvider) {
    this.authApiProvider = authApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PushTokenManager get() {
    // AuthApi is resolved first, then SessionManager, then Json; an exception from any provider
    // means no PushTokenManager is built.
    return newInstance(authApiProvider.get(), sessionManagerProvider.get(), jsonProvider.get());
  }

  public static PushTokenManager_Factory create(Provider<AuthApi> authApiProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Json> jsonProvider) {
    return new PushTokenManager_Factory(authApiProvider, sessionManagerProvider, jsonProvider);
  }

  /**
   * For callers that already hold all three dependencies and need no provider lookup.
   */
  public static PushTokenManager newInstance(AuthApi authApi, SessionManager sessionManager,
      Json json) {
    return new PushTokenManager(authApi, sessionManager, json);
  }
}
