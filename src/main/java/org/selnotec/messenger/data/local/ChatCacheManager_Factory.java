/*
 * Creates ChatCacheManager objects from a CacheManager, a SessionManager and a Json instance, each
 * drawn from its own provider. get() pulls one value from each provider and hands the three to
 * newInstance, which calls the constructor. No built object is kept, so each get() yields a new
 * ChatCacheManager.
 */
package org.selnotec.messenger.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ChatCacheManager_Factory implements Factory<ChatCacheManager> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Json> jsonProvider;

  public ChatCacheManager_Factory(Provider<CacheManager> cacheManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Json> jsonProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ChatCacheManager get() {
    // Arguments run left to right, so an exception from an earlier provider stops the later
    // providers from being asked.
    return newInstance(cacheManagerProvider.get(), sessionManagerProvider.get(), jsonProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public static ChatCacheManager_Factory create(Provider<CacheManager> cacheManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Json> jsonProvider) {
    return new ChatCacheManager_Factory(cacheManagerProvider, sessionManagerProvider, jsonProvider);
  }

  public static ChatCacheManager newInstance(CacheManager cacheManager,
      SessionManager sessionManager, Json json) {
    return new ChatCacheManager(cacheManager, sessionManager, json);
  }
}
