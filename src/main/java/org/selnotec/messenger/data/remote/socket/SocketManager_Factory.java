/*
 * Builds SocketManager objects from a single SessionManager provider. create stores the provider,
 * get() resolves it, and newInstance calls the constructor. Each get() therefore produces a new
 * SocketManager with whatever SessionManager the provider returns at that time.
 */
package org.selnotec.messenger.data.remote.socket;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.SessionManager;

public final class SocketManager_Factory implements Factory<SocketManager> {
  private final Provider<SessionManager> sessionManagerProvider;

  public SocketManager_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SocketManager get() {
    return newInstance(sessionManagerProvider.get());
  }

  public static SocketManager_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new SocketManager_Factory(sessionManagerProvider);
  }

  public static SocketManager newInstance(SessionManager sessionManager) {
    return new SocketManager(sessionManager);
  }
}
