/*
 * Registers AccountSwitcherViewModel with Hilt's view model lookup. BindsModule adds the view
 * model to the view model map, and KeyModule adds its class to the matching key set. The outer
 * class only groups these two modules.
 */
package org.selnotec.messenger.presentation.accounts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountSwitcherViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only serves as a namespace for
   * the nested modules.
   */
  private AccountSwitcherViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel entry in the map, keyed by the
     * AccountSwitcherViewModel class.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AccountSwitcherViewModel.class)
    public abstract ViewModel binds(AccountSwitcherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value carries no meaning; only the presence of the class key in the key set
     * matters.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AccountSwitcherViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
