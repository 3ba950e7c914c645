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

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}
