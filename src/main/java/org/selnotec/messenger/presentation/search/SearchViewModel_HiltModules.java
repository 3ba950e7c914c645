/*
 * Registers SearchViewModel for Hilt's ViewModel lookup through two Dagger modules. BindsModule
 * puts the injected instance into the ViewModel map, and KeyModule adds the class to the key set.
 * Both modules use the same lazy class key, so the two entries stay paired.
 */
package org.selnotec.messenger.presentation.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchViewModel_HiltModules {
    private SearchViewModel_HiltModules() {}

    @Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(SearchViewModel.class)
        public abstract ViewModel binds(SearchViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(SearchViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
