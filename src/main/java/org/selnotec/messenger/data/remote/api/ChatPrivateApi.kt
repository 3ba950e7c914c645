/*
 * Retrofit endpoints for one-to-one chats: creating a chat with a user, listing chats, paging
 * message history, sending, editing, marking read and deleting messages, and deleting a whole
 * chat. Chats are identified by string ids, while history paging uses an integer message id as its
 * cursor. Every mutation except createChat sends a request DTO as the body.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatCreateResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateChatHistoryResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatListResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateChatMarkReadRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateChatMarkReadResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageDeleteResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageEditRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageEditResponseDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface ChatPrivateApi {
    /**
     * The target user id goes in the query string, not a body, even though this is a POST.
     */
    @POST("v1/chat/private/create")
    suspend fun createChat(@Query("target_user_id") targetUserId: String): Response<PrivateChatCreateResponseDto>

    /**
     * Offset paging with defaults 0 and 20; the second page of 20 is offset 20, limit 20.
     */
    @GET("v1/chat/private/list")
    suspend fun getChatList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20
    ): Response<PrivateChatListResponseDto>

    /**
     * Defaults fetch up to 30 messages with isForward false; a null beforeMessageId is left out of
     * the query by Retrofit, so the first page has no cursor, and a later page passes a message id
     * from the previous one.
     */
    @GET("v1/chat/private/history")
    suspend fun getChatHistory(
        @Query("chat_id") chatId: String,
        @Query("before_message_id") beforeMessageId: Int? = null,
        @Query("limit") limit: Int = 30,
        @Query("is_forward") isForward: Boolean = false
    ): Response<PrivateChatHistoryResponseDto>

    @POST("v1/chat/private/message/send")
    suspend fun sendMessage(@Body request: PrivateMessageSendRequestDto): Response<PrivateMessageSendResponseDto>

    @PUT("v1/chat/private/message/edit")
    suspend fun editMessage(@Body request: PrivateMessageEditRequestDto): Response<PrivateMessageEditResponseDto>

    @POST("v1/chat/private/message/mark-read")
    suspend fun markRead(@Body request: PrivateChatMarkReadRequestDto): Response<PrivateChatMarkReadResponseDto>

    @POST("v1/chat/private/message/delete")
    suspend fun deleteMessage(@Body request: PrivateMessageDeleteRequestDto): Response<PrivateMessageDeleteResponseDto>

    @HTTP(method = "DELETE", path = "v1/chat/private/delete", hasBody = true)
    suspend fun deleteChat(@Body request: PrivateChatDeleteRequestDto): Response<BaseResponseDto>
}
