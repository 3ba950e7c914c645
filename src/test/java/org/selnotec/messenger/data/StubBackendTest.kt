/*
 * Runs a message end to end through the backend. Bob and alice are registered, alice is signed
 * into the app, and the app's SocketManager connects as her. Bob creates a private chat with alice
 * and sends into it through the Retrofit API, and alice's socket must then receive a NewMessage
 * naming that chat, its content and bob as sender.
 */
package org.selnotec.messenger.data

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.data.remote.api.ChatPrivateApi
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendRequestDto
import org.selnotec.messenger.data.remote.socket.SocketEvent
import org.selnotec.messenger.data.remote.socket.SocketManager
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.SelnotecTestRunner

/** The app's SocketManager and Retrofit APIs reach the stub through the settings alone. */
@RunWith(SelnotecTestRunner::class)
class StubBackendTest {
    @Test
    fun sentMessageIsPushedToTheOtherUsersSocket() = runBlocking {
        val alice = Backend.register("alice")
        val bob = Backend.register("bob")
        App.signIn(alice)
        val socket = SocketManager(App.app.sessionManager)
        // UNDISPATCHED starts both collectors right away, so they already listen on events when
        // connect() runs and cannot miss an early Connected or NewMessage.
        val connected = async(start = CoroutineStart.UNDISPATCHED) {
            socket.events.filterIsInstance<SocketEvent.Connected>().first()
        }
        val pushedEvent = async(start = CoroutineStart.UNDISPATCHED) {
            socket.events.filterIsInstance<SocketEvent.NewMessage>().first()
        }
        socket.connect()
        // Waiting for Connected makes sure alice's socket is up before bob sends; the timeout
        // fails the test instead of hanging it.
        withTimeout(15_000) { connected.await() }

        // This API carries bob's token, so the chat and the message come from bob.
        val chats = Backend.api<ChatPrivateApi>(bob.token)
        val chatId = chats.createChat(alice.id).body()!!.data.chatId
        chats.sendMessage(PrivateMessageSendRequestDto(chatId, "hello alice"))

        val pushed = withTimeout(15_000) { pushedEvent.await() }.data
        assertEquals(chatId, pushed.getString("chat_id"))
        assertEquals("hello alice", pushed.getString("content"))
        assertEquals(bob.id, pushed.getString("sender_id"))
        socket.disconnect()
    }
}
