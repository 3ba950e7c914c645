package org.selnotec.messenger

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedOutOpensLogin() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Sign in with a code")
    }

    @Test
    fun storedSessionOpensHome() {
        val user = Backend.register("start")
        val app = ApplicationProvider.getApplicationContext<SelnotecApp>()
        app.sessionManager.saveSession(user.token, user.refresh, user.id)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("No chats yet")
    }
}
