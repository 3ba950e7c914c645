/*
 * Builds CacheManager objects from a Context provider and a SessionManager provider. create only
 * stores the two providers. Each get() asks both providers for a value and passes them through
 * newInstance to the constructor, so every call builds a new CacheManager.
 */
package org.selnotec.messenger.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheManager_Factory implements Factory<CacheManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CacheManager_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CacheManager get() {
    // Context is resolved before SessionManager, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), sessionManagerProvider.get());
  }

  public static CacheManager_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CacheManager_Factory(contextProvider, sessionManagerProvider);
  }

  public static CacheManager newInstance(Context context, SessionManager sessionManager) {
    return new CacheManager(context, sessionManager);
  }
}
