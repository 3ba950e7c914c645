/*
 * Dagger factory for the Json binding. It needs no providers, so create() returns the single
 * instance held in InstanceHolder. get() calls NetworkModule.provideJson and fails on a null
 * result.
 */
package org.selnotec.messenger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Supplies the shared Json configuration; it takes no dependencies, so one instance serves all.
 */
public final class NetworkModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static NetworkModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideJsonFactory INSTANCE = new NetworkModule_ProvideJsonFactory();
  }
}
