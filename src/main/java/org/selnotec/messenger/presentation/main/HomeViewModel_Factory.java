/*
 * Supplies HomeViewModel to Dagger. Five providers are captured at construction; get resolves them
 * in the order chat repository, auth repository, socket manager, session manager, application, and
 * forwards the results to newInstance, which invokes the HomeViewModel constructor. Neither create
 * nor the constructor touches the providers, so dependency lookup is deferred until get.
 */
package org.selnotec.messenger.presentation.main;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.data.remote.socket.SocketManager;
import org.selnotec.messenger.domain.repository.AuthRepository;
import org.selnotec.messenger.domain.repository.ChatRepository;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The Application arrives through the same provider mechanism as the repositories and managers.
   */
  private final Provider<Application> applicationProvider;

  public HomeViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call resolves all five providers afresh, left to right; if one throws, no HomeViewModel
    // is created and the exception propagates.
    return newInstance(chatRepositoryProvider.get(), authRepositoryProvider.get(), socketManagerProvider.get(), sessionManagerProvider.get(), applicationProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Application> applicationProvider) {
    return new HomeViewModel_Factory(chatRepositoryProvider, authRepositoryProvider, socketManagerProvider, sessionManagerProvider, applicationProvider);
  }

  /**
   * Plain constructor call with no provider involvement, usable where the five values are already
   * at hand.
   */
  public static HomeViewModel newInstance(ChatRepository chatRepository,
      AuthRepository authRepository, SocketManager socketManager, SessionManager sessionManager,
      Application application) {
    return new HomeViewModel(chatRepository, authRepository, socketManager, sessionManager, application);
  }
}
