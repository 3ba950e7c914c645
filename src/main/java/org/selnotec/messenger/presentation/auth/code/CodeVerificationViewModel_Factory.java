/*
 * Creates CodeVerificationViewModel instances for the Dagger graph. get() resolves a
 * SavedStateHandle and an AuthRepository from their providers and passes them, in that order, to
 * newInstance, which calls the view model constructor. create wraps the constructor so the graph
 * can build this factory from the two providers.
 */
package org.selnotec.messenger.presentation.auth.code;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.domain.repository.AuthRepository;

public final class CodeVerificationViewModel_Factory implements Factory<CodeVerificationViewModel> {
  /**
   * Resolved anew on each get(), so each view model receives whatever SavedStateHandle the
   * provider returns at that call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public CodeVerificationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CodeVerificationViewModel get() {
    // The order of the arguments, saved state first and repository second, must match the
    // constructor's parameters.
    return newInstance(savedStateHandleProvider.get(), authRepositoryProvider.get());
  }

  public static CodeVerificationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new CodeVerificationViewModel_Factory(savedStateHandleProvider, authRepositoryProvider);
  }

  public static CodeVerificationViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthRepository authRepository) {
    // Calls the constructor directly with no null check, for callers that already hold both
    // dependencies.
    return new CodeVerificationViewModel(savedStateHandle, authRepository);
  }
}
