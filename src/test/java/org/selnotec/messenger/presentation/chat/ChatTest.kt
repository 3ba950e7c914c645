/*
 * Tests the open chat screen between alice and bob, whose chat is created fresh for each test.
 * Messages are seeded from bob's side through Backend, and openChat signs alice in and opens the
 * chat from the home list. Assertions compare the UI with Backend.history and Backend.unread. They
 * check that opening the chat marks it read, that sending, editing and both kinds of deletion
 * reach the server, and that live messages appear only in their own chat. They also check that a
 * draft survives leaving the chat, that blank or blocked sends are not delivered, and that the
 * title opens bob's profile.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.block
import org.selnotec.messenger.testing.chat
import org.selnotec.messenger.testing.click
import org.selnotec.messenger.testing.history
import org.selnotec.messenger.testing.longPress
import org.selnotec.messenger.testing.send
import org.selnotec.messenger.testing.type
import org.selnotec.messenger.testing.unread
import org.selnotec.messenger.testing.waitForNoText
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class ChatTest {
    @get:Rule
    val compose = AppComposeRule()

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets newly registered
     * users and a new chat.
     */
    private val alice = Backend.register("alice")
    private val bob = Backend.register("bob")
    private val chatId = Backend.chat(bob, alice)

    /** Alice starts the app and opens her chat with Bob from the list. */
    private fun openChat() {
        App.signIn(alice)
        App.launch()
        compose.click(bob.login)
        // The composer field labelled Message shows only once the chat screen is open.
        compose.waitForText("Message")
    }

    private fun send(text: String) {
        compose.type("Message", text)
        // The send button is found by its content description, not by visible text.
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun historyIsReadAndMessagesAreSentEditedAndDeleted() {
        Backend.send(bob, chatId, "one from bob")
        Backend.send(bob, chatId, "two from bob")
        openChat()
        compose.waitForText("one from bob")
        compose.waitForText("two from bob")
        // The unread count is polled because it may clear on the server only after the messages
        // have shown.
        compose.waitUntil(15_000) { Backend.unread(alice, chatId) == 0 }

        send("hello bob")
        compose.waitForText("hello bob")
        // history lists the newest message first, as the later two-element lists show, so first()
        // is the latest.
        assertEquals("hello bob", Backend.history(bob, chatId).first())

        compose.longPress("hello bob")
        compose.click("Edit")
        compose.type("Text", "hello again bob")
        compose.click("Save")
        compose.waitForText("hello again bob")
        compose.waitForText("edited")
        assertEquals("hello again bob", Backend.history(bob, chatId).first())

        compose.longPress("hello again bob")
        compose.click("Delete for everyone")
        compose.waitForNoText("hello again bob")
        // Deleting for everyone removes the message from bob's history as well.
        assertEquals(listOf("two from bob", "one from bob"), Backend.history(bob, chatId))

        compose.longPress("two from bob")
        compose.click("Delete for me")
        compose.waitForNoText("two from bob")
        assertEquals(listOf("one from bob"), Backend.history(alice, chatId))
        // Delete for me removes bob's message only from alice's history; bob still has both.
        assertEquals(listOf("two from bob", "one from bob"), Backend.history(bob, chatId))
    }

    @Test
    fun sentMessageShowsAtTheBottomOfALongChat() {
        // Twelve earlier messages make the chat long enough that a new message at the bottom has
        // to be scrolled into view.
        repeat(12) { Backend.send(bob, chatId, "filler $it") }
        openChat()
        compose.waitForText("filler 11")
        send("ping one")
        compose.waitForText("ping one")
        // assertIsDisplayed fails for a node that exists but lies out of view, which is the case
        // this test guards.
        compose.onNode(hasText("ping one", substring = true)).assertIsDisplayed()
    }

    @Test
    fun otherUsersMessagesArriveLiveForThisChatOnly() {
        val carol = Backend.register("carol")
        val carolChat = Backend.chat(carol, alice)
        Backend.send(bob, chatId, "opening line")
        openChat()
        compose.waitForText("opening line")
        // carol writes to her own chat with alice before bob writes, so by the time bob's message
        // shows, carol's would also have shown if it had leaked into this chat.
        Backend.send(carol, carolChat, "meant for another chat")
        Backend.send(bob, chatId, "arrives live")
        compose.waitForText("arrives live")
        compose.waitForNoText("meant for another chat")
    }

    @Test
    fun draftIsKeptAndSwipeBackReturnsHome() {
        Backend.send(bob, chatId, "say something")
        openChat()
        compose.type("Message", "half-written")
        // A right swipe on the root imitates the back gesture.
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeRight() }
        // Back on the home list, bob's message shows as the chat's latest. Reopening the chat must
        // bring back the unsent draft.
        compose.waitForText("say something")
        compose.waitForText("Chats")
        compose.click(bob.login)
        compose.waitForText("half-written")
    }

    @Test
    fun refusedSendKeepsTheTextAndBlankIsNotSent() {
        Backend.send(bob, chatId, "you are blocked")
        openChat()
        compose.waitForText("you are blocked")
        send("   ")
        // Whitespace-only text must not be sent; waiting for idle lets any send settle before
        // checking that bob still has only his one message.
        compose.waitForIdle()
        assertEquals(1, Backend.history(bob, chatId).size)

        // Once bob has blocked alice, her send is refused: the error shows, and the text stays in
        // the composer without reaching bob's history.
        Backend.block(bob, alice)
        send("please answer")
        compose.waitForText("You can't message this user")
        compose.waitForText("please answer")
        assertFalse("please answer" in Backend.history(bob, chatId))
    }

    @Test
    fun titleOpensTheOtherUsersProfile() {
        Backend.send(bob, chatId, "look me up")
        openChat()
        // bob's login is shown as the chat title, and tapping it opens his profile with its @login
        // and an Achievements section.
        compose.click(bob.login)
        compose.waitForText("@${bob.login}")
        compose.waitForText("Achievements")
    }
}
