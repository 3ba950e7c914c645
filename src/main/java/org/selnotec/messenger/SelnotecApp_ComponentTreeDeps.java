/*
 * Empty final class with no members, so it holds no state and does nothing.
 */
package org.selnotec.messenger;

public final class SelnotecApp_ComponentTreeDeps {
}
