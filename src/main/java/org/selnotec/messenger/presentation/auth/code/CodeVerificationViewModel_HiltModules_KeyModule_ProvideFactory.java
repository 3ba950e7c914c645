/*
 * Wraps KeyModule.provide as a Factory<Boolean>. create() returns one shared instance, and get()
 * returns the module's constant.
 */
package org.selnotec.messenger.presentation.auth.code;

import dagger.internal.Factory;

public final class CodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialized on first access, so the JVM creates INSTANCE once, even
    // under concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CodeVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Delays creation of INSTANCE until create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final CodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CodeVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
