/*
 * Sets SelnotecApp's three dependencies. The constructor or create stores one provider per
 * dependency, and each injectMembers call takes a value from every provider and writes it through
 * the matching static setter.
 */
package org.selnotec.messenger;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.selnotec.messenger.data.local.CacheManager;
import org.selnotec.messenger.data.local.SessionManager;

/**
 * Assigns SelnotecApp's fields directly, so those fields must stay accessible from this package and
 * must not become private.
 */
public final class SelnotecApp_MembersInjector implements MembersInjector<SelnotecApp> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public SelnotecApp_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<SelnotecApp> create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new SelnotecApp_MembersInjector(okHttpClientProvider, sessionManagerProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(SelnotecApp instance) {
    // Fields are set in the order OkHttpClient, SessionManager, CacheManager, so a provider that
    // throws leaves the later fields unassigned.
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  /**
   * The static setters let a caller assign one field without a MembersInjector instance; they make
   * no null check, so a null argument is stored as it is.
   */
  public static void injectOkHttpClient(SelnotecApp instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectSessionManager(SelnotecApp instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCacheManager(SelnotecApp instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
