/*
 * Builds ChatViewModel instances for Dagger: the constructor stores one Provider per dependency,
 * and get resolves all five and passes them to newInstance, which calls the ChatViewModel
 * constructor. create is a static shortcut for the constructor. Because the providers are stored
 * and not resolved, nothing is fetched until get runs.
 */
package org.selnotec.messenger.presentation.chat;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.data.remote.socket.SocketManager;
import org.selnotec.messenger.domain.repository.ChatRepository;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Providers are kept rather than values, so each get call asks them again; whether that yields a
   * shared or a new object depends on the provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<Json> jsonProvider;

  public ChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SocketManager> socketManagerProvider, Provider<Json> jsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ChatViewModel get() {
    // Java evaluates these arguments left to right in constructor order, so if
    // sessionManagerProvider throws, the handle and chat repository were already fetched and no
    // ChatViewModel is created.
    return newInstance(savedStateHandleProvider.get(), chatRepositoryProvider.get(), sessionManagerProvider.get(), socketManagerProvider.get(), jsonProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SocketManager> socketManagerProvider, Provider<Json> jsonProvider) {
    return new ChatViewModel_Factory(savedStateHandleProvider, chatRepositoryProvider, sessionManagerProvider, socketManagerProvider, jsonProvider);
  }

  /**
   * Constructs directly from ready values, so callers that already hold the five dependencies need
   * no providers.
   */
  public static ChatViewModel newInstance(SavedStateHandle savedStateHandle,
      ChatRepository chatRepository, SessionManager sessionManager, SocketManager socketManager,
      Json json) {
    return new ChatViewModel(savedStateHandle, chatRepository, sessionManager, socketManager, json);
  }
}
