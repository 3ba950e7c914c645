/*
 * Makes LoginViewModel available to Hilt's ViewModel support through two Dagger modules whose
 * entries share the same lazy class key; the outer class only groups them and cannot be
 * instantiated.
 */
package org.selnotec.messenger.presentation.auth.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Abstract because a Binds method has no body; Dagger maps the existing LoginViewModel binding
     * onto the ViewModel type under its class key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
