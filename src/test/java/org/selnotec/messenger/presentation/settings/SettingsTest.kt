/*
 * Drives the settings screens of the launched app and checks each change against the stub backend.
 * Each test signs alice in, walks from Chats to Settings and then to an entry through open, and
 * acts on the screen with the compose helpers. It then reads the result back over the app's own
 * APIs through Backend. JUnit 4 builds a new instance for each test method, so every test gets a
 * freshly registered alice, and the rule closes the launched app after each test.
 */
package org.selnotec.messenger.presentation.settings

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.data.remote.api.FeedApi
import org.selnotec.messenger.data.remote.api.UserApi
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.chat
import org.selnotec.messenger.testing.click
import org.selnotec.messenger.testing.login
import org.selnotec.messenger.testing.myProfile
import org.selnotec.messenger.testing.send
import org.selnotec.messenger.testing.tokenWorks
import org.selnotec.messenger.testing.type
import org.selnotec.messenger.testing.waitForNoText
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = AppComposeRule()

    /**
     * Runs at construction, so each test starts with a user whose login no earlier test has used.
     */
    private val alice = Backend.register("alice")

    /**
     * signIn must come before launch so the app starts on home. Waiting for "Chats" makes sure
     * home is drawn before Settings is clicked.
     */
    private fun open(entry: String) {
        App.signIn(alice)
        App.launch()
        compose.waitForText("Chats")
        compose.click("Settings")
        compose.click(entry)
    }

    @Test
    fun privacyPermissionIsChangedAndReadBack() {
        val bob = Backend.register("bob")
        open("Privacy")
        compose.click("Findable in search")
        // The toggle is saved asynchronously, so this polls alice's server profile until
        // searchability is off, and only then searches as bob.
        compose.waitUntil(15_000) { !Backend.myProfile(alice).profilePermissions.isSearchable }
        val found = runBlocking { Backend.api<FeedApi>(bob.token).searchUsers(alice.login).body()!!.data.users }
        assertTrue(found.isEmpty())
        // Only searchability was toggled, so forwarding must still be allowed.
        assertTrue(Backend.myProfile(alice).profilePermissions.allowMessageForwarding)
    }

    @Test
    fun sessionsAreRevokedOneOrAllOthers() {
        // Made before the screen opens, so the list shows this session next to this device's.
        val second = Backend.login(alice.login, alice.password)!!
        open("Sessions")
        compose.waitForText("(this device)")
        // click matches the whole text, so this hits a per-session button and not "Revoke all
        // other sessions". The assertion below requires that the first such button belongs to the
        // other session.
        compose.click("Revoke")
        compose.waitForText("Session revoked")
        assertFalse(Backend.tokenWorks(second))

        // Both sessions are made after the list loaded, so revoking all others must reach them on
        // the server even though the screen never listed them.
        val third = Backend.login(alice.login, alice.password)!!
        val fourth = Backend.login(alice.login, alice.password)!!
        compose.click("Revoke all other sessions")
        compose.waitForText("All other sessions revoked")
        assertFalse(Backend.tokenWorks(third))
        assertFalse(Backend.tokenWorks(fourth))
        // The app's own session must survive the revoke-all.
        assertTrue(Backend.tokenWorks(App.app.sessionManager.accessToken!!))
    }

    @Test
    fun passwordIsCheckedThenChanged() {
        open("Change password")
        compose.type("Current password", alice.password)
        compose.type("New password", "new-password")
        compose.type("Repeat new password", "other-password")
        compose.click("Change password")
        compose.waitForText("Passwords don't match")
        compose.type("New password", "short")
        compose.type("Repeat new password", "short")
        compose.click("Change password")
        compose.waitForText("Password must be at least 8 characters")
        // Neither rejected attempt changed the password on the server. This login also opens one
        // more session.
        assertNotNull(Backend.login(alice.login, alice.password))

        // type replaces only the labelled field, so both new-password fields get valid text again
        // here.
        compose.type("Current password", "not-my-password")
        compose.type("New password", "new-password")
        compose.type("Repeat new password", "new-password")
        compose.click("Change password")
        compose.waitForText("Wrong current password")

        // Only the current password is corrected. Both new-password fields still hold
        // "new-password" from the last attempt.
        compose.type("Current password", alice.password)
        compose.click("Change password")
        compose.waitForText("Password changed successfully")
        assertNull(Backend.login(alice.login, alice.password))
        assertNotNull(Backend.login(alice.login, "new-password"))
    }

    @Test
    fun userIsBlockedByLoginThenUnblocked() {
        val bob = Backend.register("bob")
        open("Blacklist")
        compose.waitForText("Nobody is blocked")
        compose.click("Block")
        compose.click("Block user")
        compose.waitForText("@login")
        // The login is typed with its leading @ into the field labelled "@login".
        compose.type("@login", "@${bob.login}")
        compose.click("Block user")
        compose.waitForText("@${bob.login}")
        val blocked = runBlocking { Backend.api<UserApi>(alice.token).getBlacklist().body()!!.data.items.map { it.userId } }
        // Exactly one entry, and it is bob's.
        assertEquals(listOf(bob.id), blocked)

        compose.click("Unblock")
        compose.waitForText("Nobody is blocked")
        assertTrue(runBlocking { Backend.api<UserApi>(alice.token).getBlacklist().body()!!.data.items.isEmpty() })
    }

    @Test
    fun cacheSizesDropAfterClearing() {
        val bob = Backend.register("bob")
        // A message from bob gives alice's chat list content to load, which fills the caches.
        Backend.send(bob, Backend.chat(bob, alice), "cache me")
        App.signIn(alice)
        App.launch()
        compose.waitForText("cache me")
        compose.click("Settings")
        compose.click("Storage")
        compose.waitForText("Other:")
        // Waits until the Other row shows a size above zero.
        compose.waitForNoText("Other: 0 B")
        compose.click("Clear network cache")
        compose.waitForText("Network: 0 B")
        // Clearing the network cache leaves Other untouched.
        compose.waitForNoText("Other: 0 B")
        // Clearing all leaves only the empty journal Coil writes again into its cache folder.
        compose.click("Clear all")
        compose.waitForText("Other: 0 B")
    }
}
