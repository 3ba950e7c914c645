/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean; create hands back one shared instance,
 * and get boxes the constant result.
 */
package org.selnotec.messenger.presentation.settings;

import dagger.internal.Factory;

public final class BlacklistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlacklistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlacklistViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds that single instance lazily, when create first reads it, through JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final BlacklistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlacklistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
