/*
 * Builds ProfileRepositoryImpl objects from a ProfileApi, a StorageApi and a Json instance. get()
 * resolves each provider once, in that order, and hands the values to newInstance, which calls the
 * constructor, so every call produces a new repository. The factory holds only the providers and
 * no built object.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.remote.api.ProfileApi;
import org.selnotec.messenger.data.remote.api.StorageApi;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<StorageApi> storageApiProvider;

  private final Provider<Json> jsonProvider;

  public ProfileRepositoryImpl_Factory(Provider<ProfileApi> profileApiProvider,
      Provider<StorageApi> storageApiProvider, Provider<Json> jsonProvider) {
    this.profileApiProvider = profileApiProvider;
    this.storageApiProvider = storageApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // A value is requested from each provider on every call; whether those values are shared
    // across repositories depends on the providers, not on this code.
    return newInstance(profileApiProvider.get(), storageApiProvider.get(), jsonProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<ProfileApi> profileApiProvider,
      Provider<StorageApi> storageApiProvider, Provider<Json> jsonProvider) {
    return new ProfileRepositoryImpl_Factory(profileApiProvider, storageApiProvider, jsonProvider);
  }

  public static ProfileRepositoryImpl newInstance(ProfileApi profileApi, StorageApi storageApi,
      Json json) {
    return new ProfileRepositoryImpl(profileApi, storageApi, json);
  }
}
