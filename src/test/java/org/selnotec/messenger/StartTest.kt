package org.selnotec.messenger

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class StartTest {
    @get:Rule
    val compose = AppComposeRule()

    @Test
    fun signedOutOpensLogin() {
        App.launch()
        compose.waitForText("Sign in with a code")
    }

    @Test
    fun storedSessionOpensHome() {
        App.signIn(Backend.register("start"))
        App.launch()
        compose.waitForText("No chats yet")
    }
}
