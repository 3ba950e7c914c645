/*
 * Interface with one method that injects a MainActivity instance's dependencies.
 */
package org.selnotec.messenger;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
