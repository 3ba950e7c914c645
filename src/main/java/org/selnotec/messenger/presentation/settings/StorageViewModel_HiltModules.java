/*
 * Registers StorageViewModel in Hilt's ViewModel map and key set. Both modules use a lazy class
 * key for StorageViewModel, so the instance binding and the key entry match.
 */
package org.selnotec.messenger.presentation.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StorageViewModel_HiltModules {
    /**
     * Private constructors keep the outer holder and its nested modules from being instantiated.
     */
    private StorageViewModel_HiltModules() {}

    @Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(StorageViewModel.class)
        public abstract ViewModel binds(StorageViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(StorageViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
