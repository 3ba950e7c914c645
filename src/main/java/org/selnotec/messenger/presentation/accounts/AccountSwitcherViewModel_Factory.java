/*
 * Creates AccountSwitcherViewModel instances for the Dagger graph. get() resolves a SessionManager
 * from its provider and passes it to newInstance, which calls the view model's constructor.
 */
package org.selnotec.messenger.presentation.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.SessionManager;

public final class AccountSwitcherViewModel_Factory implements Factory<AccountSwitcherViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AccountSwitcherViewModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AccountSwitcherViewModel get() {
    // A fresh view model is built on every call, with whatever SessionManager the provider returns
    // at that moment.
    return newInstance(sessionManagerProvider.get());
  }

  public static AccountSwitcherViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AccountSwitcherViewModel_Factory(sessionManagerProvider);
  }

  public static AccountSwitcherViewModel newInstance(SessionManager sessionManager) {
    // Calls the constructor directly, without a null check, for callers that already hold a
    // SessionManager.
    return new AccountSwitcherViewModel(sessionManager);
  }
}
