/*
 * Base class of SelnotecApp that owns the application-wide Hilt component. The manager builds the
 * singleton component from its supplier, passing the app in as the application context module.
 * onCreate injects the app before it calls super.onCreate.
 */
package org.selnotec.messenger;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SelnotecApp: builds the singleton component and injects the app in onCreate.
 */
public abstract class Hilt_SelnotecApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Stops hiltInternalInject from injecting the app a second time.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerSelnotecApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SelnotecApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs first, so injected fields are already set when super.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((SelnotecApp_GeneratedInjector) generatedComponent()).injectSelnotecApp(UnsafeCasts.<SelnotecApp>unsafeCast(this));
    }
  }
}
