/*
 * Declares one method that accepts a SelnotecFcmService so its dependencies can be injected.
 */
package org.selnotec.messenger.data.remote.fcm;

public interface SelnotecFcmService_GeneratedInjector {
  void injectSelnotecFcmService(SelnotecFcmService selnotecFcmService);
}
