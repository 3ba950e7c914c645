/*
 * Produces StorageViewModel for Dagger by taking a CacheManager from the stored provider and
 * handing it to the constructor through newInstance.
 */
package org.selnotec.messenger.presentation.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.CacheManager;

public final class StorageViewModel_Factory implements Factory<StorageViewModel> {
  private final Provider<CacheManager> cacheManagerProvider;

  public StorageViewModel_Factory(Provider<CacheManager> cacheManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public StorageViewModel get() {
    return newInstance(cacheManagerProvider.get());
  }

  public static StorageViewModel_Factory create(Provider<CacheManager> cacheManagerProvider) {
    return new StorageViewModel_Factory(cacheManagerProvider);
  }

  /**
   * newInstance bypasses providers, so code that already holds a CacheManager can build the view
   * model directly.
   */
  public static StorageViewModel newInstance(CacheManager cacheManager) {
    return new StorageViewModel(cacheManager);
  }
}
