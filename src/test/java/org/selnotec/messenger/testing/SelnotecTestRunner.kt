package org.selnotec.messenger.testing

import org.robolectric.RobolectricTestRunner
import org.selnotec.stubs.FakeAndroidKeyStore

/**
 * Robolectric with the host side in place before the app starts: the keystore stand-in and the
 * stub backend.
 */
class SelnotecTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        FakeAndroidKeyStore.install()
        StubServer.ensureStarted()
    }
}
