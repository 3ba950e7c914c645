package org.selnotec.messenger.testing

import androidx.test.core.app.ActivityScenario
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

    private var last: ActivityScenario<MainActivity>? = null

    /** Starts the launcher activity; the one an earlier test left is closed first, windows and all. */
    fun launch(): ActivityScenario<MainActivity> {
        last?.let { runCatching { it.close() } }
        return ActivityScenario.launch(MainActivity::class.java).also { last = it }
    }
}
