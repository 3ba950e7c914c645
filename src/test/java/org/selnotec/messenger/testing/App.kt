package org.selnotec.messenger.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.runner.Description
import org.junit.runners.model.Statement
import androidx.test.core.app.ApplicationProvider
import org.selnotec.messenger.MainActivity
import org.selnotec.messenger.SelnotecApp

/** The app under test, as Robolectric started it from the manifest. */
object App {
    val app: SelnotecApp get() = ApplicationProvider.getApplicationContext()

    /** Stores a session as a sign-in would, so the start opens home. */
    fun signIn(user: Backend.User) {
        app.sessionManager.saveSession(user.token, user.refresh, user.id)
        app.sessionManager.updateAccountMeta(login = user.login)
    }

    private var launched: ActivityScenario<MainActivity>? = null

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { launched = it }

    /** Closes what the test launched, windows and all, before the next test starts. */
    fun close() {
        launched?.close()
        launched = null
    }
}

/** The compose rule for tests that launch the app: it closes the app when the test ends. */
class AppComposeRule(private val inner: ComposeTestRule = createEmptyComposeRule()) : ComposeTestRule by inner {
    override fun apply(base: Statement, description: Description): Statement = inner.apply(object : Statement() {
        override fun evaluate() = try {
            base.evaluate()
        } finally {
            App.close()
        }
    }, description)
}
