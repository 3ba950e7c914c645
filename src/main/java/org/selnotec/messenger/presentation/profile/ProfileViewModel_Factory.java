/*
 * Produces ProfileViewModel instances for Dagger from five dependencies: a SavedStateHandle,
 * profile, chat and achievement repositories, and a SessionManager. The constructor and create
 * only store the providers; get resolves each of them in declaration order and passes the values
 * to newInstance, which calls the ProfileViewModel constructor. Because resolution happens per get
 * call, two calls each fetch all five dependencies again.
 */
package org.selnotec.messenger.presentation.profile;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.SessionManager;
import org.selnotec.messenger.domain.repository.AchievementRepository;
import org.selnotec.messenger.domain.repository.ChatRepository;
import org.selnotec.messenger.domain.repository.ProfileRepository;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Held as a Provider like the rest, so the handle is fetched only when get builds a view model.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AchievementRepository> achievementRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AchievementRepository> achievementRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.achievementRepositoryProvider = achievementRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates these arguments left to right, so the SavedStateHandle is fetched first and
    // the SessionManager last; an exception from any provider stops construction before
    // ProfileViewModel's constructor runs.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), chatRepositoryProvider.get(), achievementRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AchievementRepository> achievementRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ProfileViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, chatRepositoryProvider, achievementRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Bypasses the providers entirely, taking ready values in the same order that get supplies them.
   */
  public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, ChatRepository chatRepository,
      AchievementRepository achievementRepository, SessionManager sessionManager) {
    return new ProfileViewModel(savedStateHandle, profileRepository, chatRepository, achievementRepository, sessionManager);
  }
}
