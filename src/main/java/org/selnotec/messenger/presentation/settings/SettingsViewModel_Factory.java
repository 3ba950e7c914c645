/*
 * Constructs SettingsViewModel for Dagger from an AuthRepository provider and a ProfileRepository
 * provider. get resolves both providers and passes the results to newInstance, which calls the
 * constructor. create is a static alias for the public constructor.
 */
package org.selnotec.messenger.presentation.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.domain.repository.AuthRepository;
import org.selnotec.messenger.domain.repository.ProfileRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are read on each call, auth before profile, so each get yields a new view
    // model built from whatever instances those providers return.
    return newInstance(authRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, profileRepositoryProvider);
  }

  public static SettingsViewModel newInstance(AuthRepository authRepository,
      ProfileRepository profileRepository) {
    return new SettingsViewModel(authRepository, profileRepository);
  }
}
