/*
 * Runs the sign-in, one-time-code and registration screens end to end against the stub backend,
 * and checks that the push token reaches it. Each test creates users through Backend and starts
 * the app with App. It types into and clicks fields found by their labels through the compose
 * rule, then waits for on-screen text. It finishes by checking the session manager's logged-in
 * state or what StubServer has recorded.
 */
package org.selnotec.messenger.presentation.auth

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.selnotec.messenger.data.remote.fcm.SelnotecFcmService
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.StubServer
import org.selnotec.messenger.testing.click
import org.selnotec.messenger.testing.dismissSnackbar
import org.selnotec.messenger.testing.type
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class AuthFlowTest {
    /**
     * JUnit 4 reads rules only from public members, so the rule is exposed through its getter;
     * every test reaches the UI through this one instance.
     */
    @get:Rule
    val compose = AppComposeRule()

    /**
     * Polls for up to 15 seconds until StubServer's recorded push tokens contain the given one, so
     * an upload made after sign-in has time to arrive.
     */
    private fun pushTokenSent(token: String) = compose.waitUntil(15_000) { token in StubServer.pushTokens() }

    @Test
    fun passwordSignInOpensHomeAndSendsPushToken() {
        val user = Backend.register("pw")
        App.launch()
        compose.type("Login", user.login)
        compose.type("Password", user.password)
        compose.click("Log In")
        // A freshly registered user has no chats, so this empty-list text shows that sign-in
        // reached the home screen.
        compose.waitForText("No chats yet")
        assertTrue(App.app.sessionManager.isLoggedIn)
        // The expected token is read from FirebaseMessaging itself by blocking on its Task, so the
        // check follows whatever token the test environment issues.
        pushTokenSent(runBlocking { FirebaseMessaging.getInstance().token.await() })
    }

    @Test
    fun fieldRulesAndWrongPassword() {
        val user = Backend.register("wrong")
        App.launch()
        // Both fields are empty here, and both errors must show after a single click.
        compose.click("Log In")
        compose.waitForText("Login must not be empty")
        compose.waitForText("Password must not be empty")
        compose.type("Login", user.login)
        // "short" is five characters, so the length rule rejects it before any request is made.
        compose.type("Password", "short")
        compose.click("Log In")
        compose.waitForText("Password must be at least 8 characters")
        // This wrong password is long enough to pass the local rules, so it is the server that
        // refuses it.
        compose.type("Password", "not-the-password")
        compose.click("Log In")
        compose.waitForText("Wrong login or password")
        // A refused login must leave no session behind.
        assertFalse(App.app.sessionManager.isLoggedIn)
    }

    @Test
    fun oneTimeCodeSignIn() {
        val user = Backend.register("otp")
        App.launch()
        compose.type("Login", user.login)
        compose.click("Sign in with a code")
        compose.waitForText("A code was sent to @${user.login}")
        // Three digits are below the four-character minimum, so Verify is rejected on the screen.
        compose.type("Code", "000")
        compose.click("Verify")
        compose.waitForText("Code must be at least 4 characters")
        compose.click("Resend code")
        compose.waitForText("Code sent successfully")
        // otpFor reads back the code the stub issued for this login after the resend.
        val code = StubServer.otpFor(user.login)
        // The wrong code is the real one plus one, padded back to six digits: 004211 gives 4212
        // and then 004212. 999999 would give the seven-digit 1000000, so 999998 is typed instead.
        compose.type("Code", if (code == "999999") "999998" else (code.toInt() + 1).toString().padStart(6, '0'))
        compose.click("Verify")
        compose.waitForText("Invalid code")
        // The code is read again after the failed attempt, so whatever code the stub now holds for
        // the login is typed.
        compose.type("Code", StubServer.otpFor(user.login))
        compose.click("Verify")
        compose.waitForText("No chats yet")
        assertTrue(App.app.sessionManager.isLoggedIn)
    }

    @Test
    fun codeForUnknownLoginIsRefused() {
        App.launch()
        // uniqueLogin gives a login that was never registered, so the code request for it is
        // refused.
        compose.type("Login", Backend.uniqueLogin("nobody"))
        compose.click("Sign in with a code")
        compose.waitForText("User not found")
    }

    @Test
    fun registerThenSignIn() {
        val taken = Backend.register("taken")
        val login = Backend.uniqueLogin("reg")
        App.launch()
        compose.click("Create an account")
        compose.type("Login", login)
        compose.type("Password", "password1")
        compose.type("Confirm password", "password2")
        compose.click("Register")
        // The password mismatch is caught before the taken login is tried.
        compose.waitForText("Passwords do not match")
        compose.type("Confirm password", "password1")
        compose.type("Login", taken.login)
        compose.click("Register")
        compose.waitForText("Login is already taken")
        // The taken-login snackbar is dismissed before the next Register attempt.
        compose.dismissSnackbar()
        compose.type("Login", login)
        compose.type("Invite", "friend")
        compose.click("Register")
        // A successful registration returns to the sign-in screen, recognised here by its code
        // link, and does not sign in; the new credentials are then used to log in normally.
        compose.waitForText("Sign in with a code")
        compose.type("Login", login)
        compose.type("Password", "password1")
        compose.click("Log In")
        compose.waitForText("No chats yet")
    }

    @Test
    fun newFirebaseTokenReachesTheServer() {
        App.signIn(Backend.register("fcm"))
        // Robolectric.setupService creates the service and runs its onCreate, so onNewToken can be
        // called on it directly, as the messaging library would.
        val service = Robolectric.setupService(SelnotecFcmService::class.java)
        // nanoTime makes this token different from any token recorded earlier.
        service.onNewToken("rotated-token-${System.nanoTime()}")
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }
        // The assertion requires that FirebaseMessaging now reports the token that was passed to
        // onNewToken.
        assertTrue(token.startsWith("rotated-token-"))
        pushTokenSent(token)
        // last throws NoSuchElementException when nothing matches, so this fails unless the
        // rotated token was recorded.
        assertEquals(token, StubServer.pushTokens().last { it == token })
    }
}
