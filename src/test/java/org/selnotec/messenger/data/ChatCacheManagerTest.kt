package org.selnotec.messenger.data

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.data.local.ChatCacheManager
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.di.NetworkModule
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.SelnotecTestRunner

@RunWith(SelnotecTestRunner::class)
class ChatCacheManagerTest {
    private val app = App.app
    private val cache = ChatCacheManager(app.cacheManager, app.sessionManager, NetworkModule.provideJson())
    private val message = MessageItemDto(messageId = 7, chatId = "c1", senderId = "u2", content = "hi", createdAt = "2026-01-01T10:00:00Z")

    @Test
    fun messagesRoundTripPerSignedInUser() = runBlocking {
        cache.saveChatMessages("c1", listOf(message))
        assertNull("signed out: nothing cached", cache.loadChatMessages("c1"))
        app.sessionManager.saveSession("t", "r", "u1")
        cache.saveChatMessages("c1", listOf(message))
        assertEquals(listOf(message), cache.loadChatMessages("c1"))
        assertNull(cache.loadChatList())
    }

    @Test
    fun unreadableFileIsDroppedAsAMiss() = runBlocking {
        app.sessionManager.saveSession("t", "r", "u1")
        val file = File(app.cacheManager.getUserCacheDir("u1"), "chats/chat_list.json")
        file.parentFile!!.mkdirs()
        file.writeText("{not json")
        assertNull(cache.loadChatList())
        assertFalse(file.exists())
    }
}
