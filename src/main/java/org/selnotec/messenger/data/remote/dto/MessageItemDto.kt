package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One message of a private chat, as history, the chat list and the socket send it.
 */
@Serializable
data class MessageItemDto(
    @SerialName("message_id") val messageId: Int,
    @SerialName("chat_id") val chatId: String,
    @SerialName("sender_id") val senderId: String,
    @SerialName("sender_data") val senderData: ProfileByUserIdDataDto? = null,
    val content: String? = null,
    @SerialName("message_type") val messageType: List<String> = listOf("text"),
    @SerialName("is_edited") val isEdited: Boolean = false,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String? = null,
    val forward: MessageForwardDto? = null,
)
