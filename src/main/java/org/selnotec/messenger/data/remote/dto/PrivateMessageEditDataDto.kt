/*
 * Serializable payload of an edited private message, with SerialName mapping the snake_case JSON
 * keys.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageEditDataDto(
    @SerialName("message_id") val messageId: Int,
    @SerialName("chat_id") val chatId: String,
    val content: String,
    @SerialName("updated_at") val updatedAt: String
)
