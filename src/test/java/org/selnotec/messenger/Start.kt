package org.selnotec.messenger

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.SelnotecTestRunner

/**
 * The app's start, as Android would do it: SelnotecApp from the manifest, then the launcher
 * activity, against the stub backend. It prints the first screen's semantics tree. Not part of
 * the test suite; README gives the command.
 */
@RunWith(SelnotecTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }
}
