/*
 * Creates BlacklistViewModel objects for Dagger: get takes a UserRepository from the stored
 * provider and passes it to the constructor through newInstance.
 */
package org.selnotec.messenger.presentation.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.domain.repository.UserRepository;

public final class BlacklistViewModel_Factory implements Factory<BlacklistViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public BlacklistViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BlacklistViewModel get() {
    // Every call queries the provider again and builds a new view model, so whether the repository
    // is shared depends on the provider's scope.
    return newInstance(userRepositoryProvider.get());
  }

  public static BlacklistViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new BlacklistViewModel_Factory(userRepositoryProvider);
  }

  public static BlacklistViewModel newInstance(UserRepository userRepository) {
    return new BlacklistViewModel(userRepository);
  }
}
