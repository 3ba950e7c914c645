/*
 * Tests the home screen and its Chats, Contacts and Settings tabs. This covers live refresh and
 * paging of the chat list, deleting chats, managing contacts, switching and removing accounts,
 * losing a session when a token refresh is refused, back navigation between tabs, and logging out.
 * Each test seeds users, chats and messages through Backend, signs alice in and launches the app.
 * It then drives the UI and compares it with the server state, read back through Backend or a
 * UserApi client. The list tests depend on StubServer holding and releasing page requests. They
 * also rely on waitWithClock helpers, because with plain waits the clock stands still and a
 * debounced refresh does not run.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToIndex
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.data.remote.api.UserApi
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.StubServer
import org.selnotec.messenger.testing.stub
import org.selnotec.messenger.testing.addContact
import org.selnotec.messenger.testing.chat
import org.selnotec.messenger.testing.expireAccessTokens
import org.selnotec.messenger.testing.unread
import org.selnotec.messenger.testing.chatIds
import org.selnotec.messenger.testing.click
import org.selnotec.messenger.testing.longPress
import org.selnotec.messenger.testing.send
import org.selnotec.messenger.testing.type
import org.selnotec.messenger.testing.waitFor
import org.selnotec.messenger.testing.waitForNoText
import org.selnotec.messenger.testing.waitForText
import org.selnotec.messenger.testing.waitWithClock
import org.selnotec.messenger.testing.waitWithClockForText

@RunWith(SelnotecTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = AppComposeRule()

    /**
     * A new test instance is created per method, so alice is registered fresh for each test.
     */
    private val alice = Backend.register("alice")

    /**
     * Reads the owner's contacts straight from the API, blocking, and names each by its custom
     * name when set, otherwise by its login. body()!! throws when the response has no body.
     */
    private fun contactNames(owner: Backend.User) = runBlocking {
        Backend.api<UserApi>(owner.token).getContacts().body()!!.data.items.map { it.customName ?: it.login }
    }

    /** The chat list, once it holds a chat with a "hi from" message. */
    private val chatList = hasScrollToIndexAction() and hasAnyChild(hasText("hi from", substring = true))

    /** The account popup: a long press on the settings tab's avatar, above its label. */
    private fun openAccounts() = compose.longPress("Settings") { w, h -> Offset(w / 2, h * 0.3f) }

    @Test
    fun chatListRefreshesLiveAndOpensAChat() {
        val bob = Backend.register("bob")
        val chatId = Backend.chat(bob, alice)
        Backend.send(bob, chatId, "first from bob")
        App.signIn(alice)
        App.launch()
        // The first message comes from the initial load, while the second can only arrive through
        // a live refresh, which needs the clock-advancing wait.
        compose.waitForText("first from bob")
        Backend.send(bob, chatId, "second from bob")
        compose.waitWithClockForText("second from bob")
        compose.click(bob.login)
        compose.waitForText("Message")
    }

    @Test
    fun chatListPagesUntilTheEnd() {
        // Twenty-one senders each open a chat with alice, one more than the 20 rows of the first
        // page, so exactly one chat is left for the page at offset 20.
        val senders = (1..21).map { Backend.register("pager") }
        senders.forEach { Backend.send(it, Backend.chat(it, alice), "hi from ${it.login}") }
        App.signIn(alice)
        App.launch()
        // The last sender wrote most recently, so that chat is on top and shows first.
        compose.waitForText("hi from ${senders.last().login}")
        // Row 19 is the last row of the first page; scrolling to it makes the list ask for the
        // next page.
        compose.onNode(chatList).performScrollToIndex(19)
        // performScrollToIndex throws while row 20 does not exist, so runCatching turns it into a
        // poll that succeeds once the 21st chat has loaded.
        compose.waitUntil(15_000) { runCatching { compose.onNode(chatList).performScrollToIndex(20) }.isSuccess }
        // The first sender's chat is the oldest, so it is the last row.
        compose.waitForText("hi from ${senders.first().login}")
    }

    /**
     * Alice's home with a chat from each of [count] senders, the oldest first; a new message
     * refreshes the list only over a connected socket, so this returns once one, to the chat
     * already on top, has shown.
     */
    private fun launchWithChatsAndSocket(count: Int): Pair<List<Backend.User>, List<String>> {
        val senders = (1..count).map { Backend.register("pager") }
        // Each chat gets its message as soon as it is created, so the sender order is also the
        // order of latest activity, oldest first.
        val chatIds = senders.map { sender -> Backend.chat(sender, alice).also { Backend.send(sender, it, "hi from ${sender.login}") } }
        App.signIn(alice)
        App.launch()
        compose.waitForText("hi from ${senders.last().login}")
        // A message to the chat already on top leaves the order unchanged, so its showing only
        // proves that live updates arrive.
        Backend.send(senders.last(), chatIds.last(), "live from ${senders.last().login}")
        compose.waitWithClockForText("live from")
        return senders to chatIds
    }

    @Test
    fun pageLoadedDuringARefreshIsNotAddedToTheNewList() {
        val (senders, chatIds) = launchWithChatsAndSocket(21)
        // Records how many requests StubServer already holds, so the waits below count only new
        // ones.
        val held = StubServer.held()
        // From here StubServer holds any request whose URL matches the page at offset 20 until it
        // is released.
        Backend.stub("hold", match = "chat/private/list?offset=20")
        compose.onNode(chatList).performScrollToIndex(19)
        compose.waitWithClock("the second page asked for") { StubServer.held() == held + 1 }
        // The oldest chat moves to the top, so the page asked for before no longer follows the list.
        Backend.send(senders.first(), chatIds.first(), "again from ${senders.first().login}")
        // A second held request at offset 20 shows the list asked for its next page again after
        // the refresh, while the first request is still held.
        compose.waitWithClock("the second page asked for again") { StubServer.held() == held + 2 }
        // Releasing lets both held answers through, and the one asked for before the refresh must
        // not be added.
        Backend.stub("release")
        compose.waitUntil(15_000) { runCatching { compose.onNode(chatList).performScrollToIndex(20) }.isSuccess }
        // After senders[0] moves to the top, the 21 rows run senders[0], then senders[20] down to
        // senders[1], so row 20 is senders[1].
        compose.waitForText("hi from ${senders[1].login}")
        compose.waitForIdle()
        // The old answer held senders[0] at offset 20; appending it would make a row 21, so
        // scrolling there must fail.
        assertTrue(runCatching { compose.onNode(chatList).performScrollToIndex(21) }.isFailure)
    }

    @Test
    fun pageAskedForBeforeTheRefreshShowsEachChatOnce() {
        // Twenty-five chats: the first page shows senders[24] down to senders[5] as rows 0 to 19,
        // and the rest are senders[4] to senders[0].
        val (senders, chatIds) = launchWithChatsAndSocket(25)
        // The second oldest chat moves to the top, so the page at offset 20 starts with the last
        // chat shown; the clock stands still, so the debounced refresh waits.
        Backend.send(senders[1], chatIds[1], "again from ${senders[1].login}")
        // Reaching row 19 asks for offset 20. Since senders[1] has left the tail, the server now
        // answers with senders[5], 4, 3, 2 and 0.
        compose.onNode(chatList).performScrollToIndex(19)
        // Dropping the repeated senders[5] leaves 20 + 4 = 24 rows, indices 0 to 23. senders[1] is
        // not shown yet because the refresh has not run.
        compose.waitUntil(15_000) { runCatching { compose.onNode(chatList).performScrollToIndex(23) }.isSuccess }
        compose.waitForText("hi from ${senders.first().login}")
        // No row 24 exists, so no chat appears twice.
        assertTrue(runCatching { compose.onNode(chatList).performScrollToIndex(24) }.isFailure)
        // The list keeps its first row in view when a chat is put above it, so the top is shown again.
        compose.waitWithClock("the moved chat on top") {
            // The scroll to row 0 is repeated inside the poll, because the refreshed list keeps
            // the old first row in view.
            compose.onNode(chatList).performScrollToIndex(0)
            compose.onAllNodes(hasText("again from ${senders[1].login}")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun chatListAtItsTopShowsNewChatsOnTopWhenOpenedAgainAndOnRefresh() {
        val (senders, chatIds) = launchWithChatsAndSocket(25)
        // With the app closed, a new chat and a moved chat are created on the server before the
        // next launch.
        App.close()
        val newcomer = Backend.register("newcomer")
        val newChat = Backend.chat(newcomer, alice)
        Backend.send(newcomer, newChat, "newcomer says hi")
        Backend.send(senders[2], chatIds[2], "again from ${senders[2].login}")
        App.launch()
        // The cached list shows first; the fresh one puts the two chats above its top row.
        compose.waitForText("newcomer says hi")
        // This holds only if the list stayed at its top instead of keeping the old first row in
        // view.
        compose.onNode(hasText("again from ${senders[2].login}")).assertIsDisplayed()
        Backend.send(newcomer, newChat, "live from newcomer")
        // A live message to the newcomer's chat, already on top, must show through the live
        // refresh after the relaunch.
        compose.waitWithClockForText("live from newcomer")
        // The 11th chat of the list moves to the top.
        Backend.send(senders[16], chatIds[16], "again from ${senders[16].login}")
        // Counting rows: newcomer at 0, senders[2] at 1, then senders[24] at 2 down to senders[16]
        // at 10.
        compose.waitWithClockForText("again from ${senders[16].login}")
        // After that move the newcomer's chat is second, and it must still be in view, so the list
        // stayed at its top.
        compose.onNode(hasText("live from newcomer")).assertIsDisplayed()
    }

    @Test
    fun deletedChatLeavesTheList() {
        val bob = Backend.register("bob")
        val carol = Backend.register("carol")
        // Only carol's chat id is kept, because it is the only chat expected to remain.
        Backend.send(bob, Backend.chat(bob, alice), "delete me")
        val kept = Backend.chat(carol, alice)
        Backend.send(carol, kept, "keep me")
        App.signIn(alice)
        App.launch()
        compose.longPress("delete me")
        // A long press selects the chat, and the delete action shows the count of selected chats.
        compose.click("Delete (1)")
        compose.waitForNoText("delete me")
        compose.waitForText("keep me")
        // The server must list only carol's chat for alice.
        assertEquals(listOf(kept), Backend.chatIds(alice))
    }

    @Test
    fun contactsAddRenameRemoveAndChat() {
        val bob = Backend.register("bob")
        App.signIn(alice)
        App.launch()
        compose.waitForText("No chats yet")
        compose.click("Contacts")
        compose.click("Add contact")
        compose.type("@login", "@${Backend.uniqueLogin("ghost")}")
        compose.click("Add")
        // The ghost login was never registered, so adding it fails and the contact list stays
        // empty.
        compose.waitForText("User not found")
        compose.waitForText("No contacts yet")
        compose.type("@login", "@${bob.login}")
        compose.click("Add")
        compose.waitForText("@${bob.login}")
        assertEquals(listOf(bob.login), contactNames(alice))

        compose.longPress("@${bob.login}")
        compose.click("Rename")
        compose.type("Name", "Bobby")
        compose.click("Save")
        compose.waitForText("Bobby")
        // The new name is stored as the contact's custom name, which contactNames uses in place of
        // the login.
        assertEquals(listOf("Bobby"), contactNames(alice))

        compose.click("Bobby")
        compose.waitForText("Message")
        // Tapping the contact opens a chat with bob, which must now exist on the server.
        assertEquals(1, Backend.chatIds(alice).size)
    }

    @Test
    fun removeContact() {
        val bob = Backend.register("bob")
        // The contact is added through the API, not through the UI.
        runBlocking { Backend.api<UserApi>(alice.token).addContact(org.selnotec.messenger.data.remote.dto.ContactCreateRequestDto(login = bob.login)) }
        App.signIn(alice)
        App.launch()
        compose.waitForText("No chats yet")
        compose.click("Contacts")
        compose.longPress("@${bob.login}")
        compose.click("Remove (1)")
        // hasText matches the whole text by default, so "Remove (1)" does not match.
        // hasClickAction leaves out any non-clickable text that reads Remove, so this finds the
        // confirm button.
        compose.onNode(hasText("Remove") and hasClickAction()).performClick()
        compose.waitForText("No contacts yet")
        assertTrue(contactNames(alice).isEmpty())
    }

    @Test
    fun switchAddAndRemoveAccounts() {
        val bob = Backend.register("bob")
        val carol = Backend.register("carol")
        // This chat is between carol and bob only, so its message shows only while bob's account
        // is active.
        Backend.send(carol, Backend.chat(carol, bob), "for bob only")
        App.signIn(alice)
        App.launch()
        compose.waitForText("No chats yet")
        compose.click("Settings")
        compose.click("Add account")
        compose.type("Login", bob.login)
        compose.type("Password", bob.password)
        compose.click("Log In")
        // Adding an account signs bob in beside alice and makes him the active account.
        compose.waitForText("for bob only")
        Backend.send(carol, Backend.chat(carol, bob), "live for bob")
        compose.waitWithClockForText("live for bob")

        openAccounts()
        // On the name, left of the row's remove button.
        compose.onNode(hasText(alice.login) and hasClickAction()).performTouchInput { click(Offset(width * 0.15f, height / 2f)) }
        compose.waitForText("No chats yet")
        // Tapping alice's row in the popup makes her the active account again.
        assertEquals(alice.id, App.app.sessionManager.userId)

        openAccounts()
        compose.onNodeWithContentDescription("Remove ${alice.login}").performClick()
        // Removing alice, the active account, leaves bob active, and his chat shows again.
        compose.waitForText("live for bob")
        assertEquals(listOf(bob.id), App.app.sessionManager.getAccounts().map { it.userId })
    }

    @Test
    fun refusedRefreshShowsTheAccountThatTookOverThenLogin() {
        val bob = Backend.register("bob")
        App.signIn(alice)
        // alice is signed in first, then bob is added after prepareNewAccountLogin, so both
        // accounts are stored and bob is active.
        App.app.sessionManager.prepareNewAccountLogin()
        App.signIn(bob)
        val scenario = App.launch()
        compose.waitForText("No chats yet")
        fun openMyProfileThenRefuseRefresh() {
            compose.click("Settings")
            compose.click("My profile")
            // The achievements list shows once both of the screen's loads have ended.
            compose.waitForText("Chatterbox")
            // With the stored refresh token overwritten and all access tokens expired, saving the
            // profile needs a refresh, and that refresh is refused.
            App.app.sessionManager.refreshToken = "revoked"
            Backend.expireAccessTokens()
            compose.click("Edit profile")
            compose.click("Save")
        }
        openMyProfileThenRefuseRefresh()
        compose.waitForNoText("Achievements")
        compose.click("Settings")
        // After the first refusal, the profile screen closes and Settings shows alice, the other
        // stored account.
        compose.waitForText("@${alice.login}")

        openMyProfileThenRefuseRefresh()
        // After the second refusal no account is left, so the login screen opens.
        compose.waitForText("Sign in with a code")
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            // Back on the login screen finishes the activity and does not return to a signed-in
            // screen.
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun backFromAnotherScreenReturnsToTheTabItWasOpenedFrom() {
        val bob = Backend.register("bob")
        Backend.addContact(alice, bob)
        Backend.send(bob, Backend.chat(bob, alice), "hello there")
        App.signIn(alice)
        App.launch()
        compose.waitForText("hello there")
        compose.click("Settings")
        compose.click("Privacy")
        compose.waitForText("Allow forwarding")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNode(hasText("Privacy") and hasClickAction()).assertIsDisplayed()
        // Back from Privacy shows the Settings list again, and the selected bottom tab is
        // Settings.
        compose.onNode(isSelected()).assert(hasText("Settings"))

        compose.click("Contacts")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.waitForText("Login or name")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNode(hasText("Add contact")).assertIsDisplayed()
        // Back from search returns to the Contacts tab, which must still be selected.
        compose.onNode(isSelected()).assert(hasText("Contacts"))
    }

    @Test
    fun chatListShowsWhatWasReadAndSentOnReturn() {
        val bob = Backend.register("bob")
        val chatId = Backend.chat(bob, alice)
        repeat(3) { Backend.send(bob, chatId, "unread $it") }
        App.signIn(alice)
        App.launch()
        // Three unread messages show as a badge reading 3.
        compose.waitFor(hasText("3"))
        compose.click(bob.login)
        compose.waitForText("unread 0")
        // The unread count is polled because the read state may reach the server only after the
        // messages show.
        compose.waitUntil(15_000) { Backend.unread(alice, chatId) == 0 }
        compose.type("Message", "my reply")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("my reply")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForNoText("Message")
        compose.waitForText("my reply")
        // The list preview now shows alice's reply, so the older unread message is no longer the
        // preview.
        compose.waitForNoText("unread 2")
        // The unread badge must be gone once the chat has been read.
        assertTrue(compose.onAllNodes(hasText("3")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun logOutReturnsToLogin() {
        App.signIn(alice)
        App.launch()
        compose.waitForText("No chats yet")
        compose.click("Settings")
        compose.click("Log out")
        compose.waitForText("Sign in with a code")
        // Logging out must clear the session as well as show the login screen.
        assertFalse(App.app.sessionManager.isLoggedIn)
    }
}
