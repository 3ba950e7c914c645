package org.selnotec.messenger;

/**
 * Implemented by SingletonC, so the root component can inject SelnotecApp.
 */
public interface SelnotecApp_GeneratedInjector {
  void injectSelnotecApp(SelnotecApp selnotecApp);
}
