/*
 * Caches the signed-in user's chat list and each chat's messages as JSON files under a per-user
 * "chats" directory. Every save and load runs on the IO dispatcher and first resolves that
 * directory through chatsDir. When no user is signed in, saves do nothing and loads return null.
 * Loads also return null when the file is absent. A file that fails to decode is deleted.
 */
package org.selnotec.messenger.data.local

import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.data.remote.dto.PrivateChatListItemDto

@Singleton
class ChatCacheManager @Inject constructor(
    private val cacheManager: CacheManager,
    private val sessionManager: SessionManager,
    private val json: Json
) {

    /**
     * Returns null when the session has no userId. Otherwise it creates the directory on first
     * use, so callers can write into it directly.
     */
    private fun chatsDir(): File? {
        val userId = sessionManager.userId ?: return null
        return File(cacheManager.getUserCacheDir(userId), "chats").also {
            if (!it.exists()) it.mkdirs()
        }
    }

    suspend fun saveChatList(chats: List<PrivateChatListItemDto>) = withContext(Dispatchers.IO) {
        val dir = chatsDir() ?: return@withContext
        val file = File(dir, "chat_list.json")
        // Replaces the whole file, so the cache holds only the latest list passed in.
        file.writeText(json.encodeToString(ListSerializer(PrivateChatListItemDto.serializer()), chats))
    }

    suspend fun loadChatList(): List<PrivateChatListItemDto>? = withContext(Dispatchers.IO) {
        val dir = chatsDir() ?: return@withContext null
        val file = File(dir, "chat_list.json")
        if (!file.exists()) return@withContext null
        try {
            json.decodeFromString(ListSerializer(PrivateChatListItemDto.serializer()), file.readText())
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    suspend fun saveChatMessages(chatId: String, messages: List<MessageItemDto>) = withContext(Dispatchers.IO) {
        val dir = chatsDir() ?: return@withContext
        val messagesDir = File(dir, "messages")
        if (!messagesDir.exists()) messagesDir.mkdirs()
        // Each chat gets its own file named by chatId, so chat "42" goes to messages/42.json.
        val file = File(messagesDir, "$chatId.json")
        file.writeText(json.encodeToString(ListSerializer(MessageItemDto.serializer()), messages))
    }

    suspend fun loadChatMessages(chatId: String): List<MessageItemDto>? = withContext(Dispatchers.IO) {
        val dir = chatsDir() ?: return@withContext null
        // The relative path resolves to the same file that saveChatMessages writes.
        val file = File(dir, "messages/$chatId.json")
        if (!file.exists()) return@withContext null
        try {
            json.decodeFromString(ListSerializer(MessageItemDto.serializer()), file.readText())
        } catch (e: Exception) {
            // Removing the unreadable file makes later loads return null early until a new save
            // replaces it.
            file.delete()
            null
        }
    }
}
