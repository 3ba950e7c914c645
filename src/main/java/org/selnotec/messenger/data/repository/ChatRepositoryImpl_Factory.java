/*
 * Creates ChatRepositoryImpl objects from a ChatPrivateApi, a Json instance and a
 * ChatCacheManager. get() resolves the three providers and passes the values to newInstance, which
 * calls the constructor. Each call yields a new repository, and the factory holds only the
 * providers.
 */
package org.selnotec.messenger.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.local.ChatCacheManager;
import org.selnotec.messenger.data.remote.api.ChatPrivateApi;

public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  /**
   * The field name chatApiProvider differs from its type; the type ChatPrivateApi is what decides
   * which binding fills it.
   */
  private final Provider<ChatPrivateApi> chatApiProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<ChatCacheManager> chatCacheManagerProvider;

  public ChatRepositoryImpl_Factory(Provider<ChatPrivateApi> chatApiProvider,
      Provider<Json> jsonProvider, Provider<ChatCacheManager> chatCacheManagerProvider) {
    this.chatApiProvider = chatApiProvider;
    this.jsonProvider = jsonProvider;
    this.chatCacheManagerProvider = chatCacheManagerProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    // The order here is API, Json, then cache, matching ChatRepositoryImpl's constructor. It
    // differs from ChatCacheManager_Factory, where Json comes last.
    return newInstance(chatApiProvider.get(), jsonProvider.get(), chatCacheManagerProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(Provider<ChatPrivateApi> chatApiProvider,
      Provider<Json> jsonProvider, Provider<ChatCacheManager> chatCacheManagerProvider) {
    return new ChatRepositoryImpl_Factory(chatApiProvider, jsonProvider, chatCacheManagerProvider);
  }

  public static ChatRepositoryImpl newInstance(ChatPrivateApi chatApi, Json json,
      ChatCacheManager chatCacheManager) {
    return new ChatRepositoryImpl(chatApi, json, chatCacheManager);
  }
}
