/*
 * Holds a message id, chat id and creation time kept as a plain string, mapped from snake_case
 * serial names.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageSendDataDto(
    @SerialName("message_id") val messageId: Int,
    @SerialName("chat_id") val chatId: String,
    @SerialName("created_at") val createdAt: String,
)
