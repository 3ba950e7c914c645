/*
 * Drives the SessionManager of the app that Robolectric started through one user's life: saving
 * sessions into the active slot or into a new account, switching between accounts, removing the
 * active one, and signing out. It also checks that a draft survives the removal of the active
 * account and is gone after clearSession.
 */
package org.selnotec.messenger.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.SelnotecTestRunner

@RunWith(SelnotecTestRunner::class)
class SessionManagerTest {
    private val sessions = App.app.sessionManager

    @Test
    fun signInsShareTheActiveSlotUnlessANewAccountIsPrepared() {
        sessions.saveSession("a1", "r1", "alice")
        // No prepareNewAccountLogin precedes this save, so it overwrites alice's slot, and one
        // account remains.
        sessions.saveSession("a2", "r2", "alice")
        assertEquals(listOf("alice"), sessions.getAccounts().map { it.userId })
        // This call must come before saveSession for the next sign-in to be added as a second
        // account instead of replacing the active one.
        sessions.prepareNewAccountLogin()
        sessions.saveSession("b1", "rb", "bob")
        // Each accountId here equals the user id passed to saveSession.
        assertEquals(setOf("alice", "bob"), sessions.getAccounts().map { it.accountId }.toSet())
        assertEquals("bob", sessions.activeAccountId.value)
        assertEquals("b1", sessions.accessToken)
    }

    @Test
    fun switchingIgnoresUnknownAccounts() {
        sessions.saveSession("a1", "r1", "alice")
        sessions.prepareNewAccountLogin()
        sessions.saveSession("b1", "rb", "bob")
        sessions.switchAccount("alice")
        assertEquals("a1", sessions.accessToken)
        // An id with no saved account leaves the active account and its tokens as they were.
        sessions.switchAccount("nobody")
        assertEquals("alice", sessions.activeAccountId.value)
    }

    @Test
    fun removingTheActiveAccountMovesOnThenSignsOut() {
        sessions.saveSession("a1", "r1", "alice")
        sessions.prepareNewAccountLogin()
        sessions.saveSession("b1", "rb", "bob")
        sessions.saveDraft("chat", "unsent")
        // Bob was active, so removing him makes alice active; the draft saved while bob was active
        // still reads back afterwards.
        sessions.removeAccount("bob")
        assertEquals("alice", sessions.activeAccountId.value)
        assertEquals("unsent", sessions.getDraft("chat"))
        // clearSession drops every account, not only the active one, and getDraft then returns an
        // empty string.
        sessions.clearSession()
        assertNull(sessions.activeAccountId.value)
        assertFalse(sessions.isLoggedIn)
        assertTrue(sessions.getAccounts().isEmpty())
        assertEquals("", sessions.getDraft("chat"))
    }
}
