/*
 * Holds a chat id, message id and content, serialized with snake_case names chat_id and
 * message_id.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageEditRequestDto(
    @SerialName("chat_id") val chatId: String,
    @SerialName("message_id") val messageId: Int,
    val content: String,
)
