/*
 * Contract for private chats. It covers paging the chat list and a chat's history, opening a chat
 * with a user, sending, editing and deleting messages, marking messages read, and deleting a whole
 * chat. Each call returns the server's reply DTO in a NetworkResult.
 */
package org.selnotec.messenger.domain.repository

import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatCreateResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatHistoryResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatListResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatMarkReadResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageDeleteResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageEditResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendResponseDto

interface ChatRepository {
    /**
     * offset and limit page the list. The defaults fetch the first 20 chats, so the next page
     * starts at offset 20.
     */
    suspend fun getChatList(offset: Int = 0, limit: Int = 20): NetworkResult<PrivateChatListResponseDto>
    /**
     * A null beforeMessageId sends no cursor, and the page size defaults to 30 messages.
     */
    suspend fun getChatHistory(chatId: String, beforeMessageId: Int? = null, limit: Int = 30): NetworkResult<PrivateChatHistoryResponseDto>
    suspend fun createChat(targetUserId: String): NetworkResult<PrivateChatCreateResponseDto>
    suspend fun sendMessage(chatId: String, content: String): NetworkResult<PrivateMessageSendResponseDto>
    /**
     * deleteForAll defaults to false, so a plain call does not ask for deletion for all.
     */
    suspend fun deleteMessage(chatId: String, messageId: Int, deleteForAll: Boolean = false): NetworkResult<PrivateMessageDeleteResponseDto>
    suspend fun editMessage(chatId: String, messageId: Int, content: String): NetworkResult<PrivateMessageEditResponseDto>
    /**
     * messageId and markAll are both optional, so a call can name one message, set markAll, or
     * pass neither.
     */
    suspend fun markRead(chatId: String, messageId: Int? = null, markAll: Boolean = false): NetworkResult<PrivateChatMarkReadResponseDto>
    suspend fun deleteChat(chatId: String): NetworkResult<BaseResponseDto>
}
