/*
 * Creates ContactsViewModel objects for Dagger by holding a UserRepository provider and a
 * ChatRepository provider, resolving both each time get is called, then handing them to
 * newInstance.
 */
package org.selnotec.messenger.presentation.contacts;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.domain.repository.ChatRepository;
import org.selnotec.messenger.domain.repository.UserRepository;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public ContactsViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Resolves userRepositoryProvider before chatRepositoryProvider, matching the
    // ContactsViewModel constructor's parameter order.
    return newInstance(userRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; the providers are stored, not called.
   */
  public static ContactsViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ContactsViewModel_Factory(userRepositoryProvider, chatRepositoryProvider);
  }

  public static ContactsViewModel newInstance(UserRepository userRepository,
      ChatRepository chatRepository) {
    return new ContactsViewModel(userRepository, chatRepository);
  }
}
