/*
 * Exposes KeyModule.provide as a Factory<Boolean>. A single shared factory instance is handed out
 * by create(), and each get() returns the constant from the module.
 */
package org.selnotec.messenger.presentation.accounts;

import dagger.internal.Factory;

public final class AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on the first call here, so the JVM's class initialization creates
    // INSTANCE exactly once, even if the first calls happen concurrently.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountSwitcherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Keeps INSTANCE out of the outer class's static initializer until create() first needs it.
   */
  private static final class InstanceHolder {
    private static final AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountSwitcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
