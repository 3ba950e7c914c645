/*
 * Adapts StorageViewModel's KeyModule.provide to Dagger's Factory interface, so the static provide
 * and the boxed get return the same boolean.
 */
package org.selnotec.messenger.presentation.settings;

import dagger.internal.Factory;

public final class StorageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the one instance held by InstanceHolder, since the factory keeps no state.
   */
  public static StorageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StorageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StorageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StorageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
