/*
 * Creates UserRepositoryImpl objects from a UserApi and a Json instance. create stores both
 * providers. get() resolves UserApi, then Json, and passes them to newInstance, which calls the
 * constructor. No instance is cached here, so each get() call yields a separate repository.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.remote.api.UserApi;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Json> jsonProvider;

  public UserRepositoryImpl_Factory(Provider<UserApi> userApiProvider, Provider<Json> jsonProvider) {
    this.userApiProvider = userApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return newInstance(userApiProvider.get(), jsonProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<UserApi> userApiProvider,
      Provider<Json> jsonProvider) {
    return new UserRepositoryImpl_Factory(userApiProvider, jsonProvider);
  }

  public static UserRepositoryImpl newInstance(UserApi userApi, Json json) {
    return new UserRepositoryImpl(userApi, json);
  }
}
