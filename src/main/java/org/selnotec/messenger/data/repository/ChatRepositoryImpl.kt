/*
 * Wraps the private-chat API calls in a repository that returns each response as a NetworkResult
 * built by safeApiCall with the shared Json instance. Only the two read calls have side effects: a
 * successful chat-list page records each chat's profile data in memory and, for the first page,
 * writes the list to the cache manager, while a successful newest-page history load writes that
 * chat's messages to the cache. The cached getters read those saved copies back. Creating chats,
 * sending, editing, deleting and marking read only forward requests and leave both the map and the
 * cache untouched.
 */
package org.selnotec.messenger.data.repository

import javax.inject.Inject
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.local.ChatCacheManager
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.api.ChatPrivateApi
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.data.remote.dto.PrivateChatCreateResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateChatHistoryResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatListItemDto
import org.selnotec.messenger.data.remote.dto.PrivateChatListResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatMarkReadRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateChatMarkReadResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageDeleteResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageEditRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageEditResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileByUserIdDataDto
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.domain.repository.ChatRepository

class ChatRepositoryImpl @Inject constructor(
    private val chatApi: ChatPrivateApi,
    private val json: Json,
    private val chatCacheManager: ChatCacheManager
) : ChatRepository {

    /**
     * Keyed by chatId and filled only from successful getChatList pages, skipping items whose
     * chatData is null; a later page holding the same chatId overwrites the entry, and nothing
     * shown removes entries.
     */
    private val chatDataMap = mutableMapOf<String, ProfileByUserIdDataDto>()

    /**
     * Returns null until a getChatList call has succeeded with an item for this chat that carried
     * chatData.
     */
    fun getChatData(chatId: String): ProfileByUserIdDataDto? = chatDataMap[chatId]

    override suspend fun getChatList(offset: Int, limit: Int): NetworkResult<PrivateChatListResponseDto> {
        val result = safeApiCall(json) { chatApi.getChatList(offset, limit) }
        
        if (result is NetworkResult.Success) {
            // The first data is the response DTO held by Success, and the second is its payload
            // holding the items list.
            result.data.data.items.forEach { item ->
                item.chatData?.let { chatDataMap[item.chatId] = it }
            }
            // Кэшируем первую страницу (offset = 0)
            if (offset == 0) {
                // Only the offset 0 page is saved, so loading offset 20 never replaces the cached
                // list with a later page.
                chatCacheManager.saveChatList(result.data.data.items)
            }
        }
        return result
    }

    override suspend fun getChatHistory(chatId: String, beforeMessageId: Int?, limit: Int): NetworkResult<PrivateChatHistoryResponseDto> {
        val result = safeApiCall(json) { chatApi.getChatHistory(chatId, beforeMessageId, limit) }
        
        // A null beforeMessageId marks the newest page; paging back with, say, beforeMessageId 120
        // is not cached, so the saved messages stay the latest batch.
        if (result is NetworkResult.Success && beforeMessageId == null) {
            // Кэшируем последние сообщения, если это первая загрузка
            chatCacheManager.saveChatMessages(chatId, result.data.data.items)
        }
        return result
    }

    /**
     * Returns whatever the cache manager loads, including its null, with no network call.
     */
    suspend fun getCachedChatList(): List<PrivateChatListItemDto>? {
        return chatCacheManager.loadChatList()
    }

    suspend fun getCachedChatMessages(chatId: String): List<MessageItemDto>? {
        return chatCacheManager.loadChatMessages(chatId)
    }

    override suspend fun createChat(targetUserId: String): NetworkResult<PrivateChatCreateResponseDto> {
        // Like every call below, this does not touch chatDataMap or the cache, so cached lists and
        // messages stay stale until the next successful first-page load.
        return safeApiCall(json) { chatApi.createChat(targetUserId) }
    }

    override suspend fun sendMessage(chatId: String, content: String): NetworkResult<PrivateMessageSendResponseDto> {
        return safeApiCall(json) { 
            chatApi.sendMessage(PrivateMessageSendRequestDto(chatId, content)) 
        }
    }

    override suspend fun deleteMessage(chatId: String, messageId: Int, deleteForAll: Boolean): NetworkResult<PrivateMessageDeleteResponseDto> {
        return safeApiCall(json) {
            chatApi.deleteMessage(PrivateMessageDeleteRequestDto(chatId, messageId, deleteForAll))
        }
    }

    override suspend fun editMessage(chatId: String, messageId: Int, content: String): NetworkResult<PrivateMessageEditResponseDto> {
        return safeApiCall(json) {
            chatApi.editMessage(PrivateMessageEditRequestDto(chatId, messageId, content))
        }
    }

    /**
     * The messageId and markAll pair is sent to the API unchanged, with no check made here.
     */
    override suspend fun markRead(chatId: String, messageId: Int?, markAll: Boolean): NetworkResult<PrivateChatMarkReadResponseDto> {
        return safeApiCall(json) {
            chatApi.markRead(PrivateChatMarkReadRequestDto(chatId, messageId, markAll))
        }
    }

    override suspend fun deleteChat(chatId: String): NetworkResult<BaseResponseDto> {
        return safeApiCall(json) {
            chatApi.deleteChat(PrivateChatDeleteRequestDto(chatId))
        }
    }
}
