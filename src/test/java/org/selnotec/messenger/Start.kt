package org.selnotec.messenger

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner

/**
 * The app's start, as Android would do it: SelnotecApp from the manifest, then the launcher
 * activity, against the stub backend. It prints the first screen's semantics tree. Not part of
 * the test suite; README gives the command.
 */
@RunWith(SelnotecTestRunner::class)
class Start {
    @get:Rule
    val compose = AppComposeRule()

    @Test
    fun start() {
        App.launch()
        compose.waitForIdle()
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }
}
