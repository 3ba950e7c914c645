/*
 * Fills the pushTokenManager field of a SelnotecFcmService that already exists instead of
 * constructing one. injectMembers draws a value from the provider on each call and passes it to
 * the static injectPushTokenManager, which does the assignment. The service must be injected
 * before its own code reads pushTokenManager.
 */
package org.selnotec.messenger.data.remote.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.selnotec.messenger.data.local.PushTokenManager;

/**
 * Sets pushTokenManager on a SelnotecFcmService instance that Android has already created.
 */
public final class SelnotecFcmService_MembersInjector implements MembersInjector<SelnotecFcmService> {
  private final Provider<PushTokenManager> pushTokenManagerProvider;

  public SelnotecFcmService_MembersInjector(Provider<PushTokenManager> pushTokenManagerProvider) {
    this.pushTokenManagerProvider = pushTokenManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on that interface.
   */
  public static MembersInjector<SelnotecFcmService> create(
      Provider<PushTokenManager> pushTokenManagerProvider) {
    return new SelnotecFcmService_MembersInjector(pushTokenManagerProvider);
  }

  @Override
  public void injectMembers(SelnotecFcmService instance) {
    // Calling injectMembers again replaces the field with whatever the provider returns that time.
    injectPushTokenManager(instance, pushTokenManagerProvider.get());
  }

  public static void injectPushTokenManager(SelnotecFcmService instance,
      PushTokenManager pushTokenManager) {
    // A direct field assignment, so pushTokenManager cannot be private in SelnotecFcmService.
    instance.pushTokenManager = pushTokenManager;
  }
}
