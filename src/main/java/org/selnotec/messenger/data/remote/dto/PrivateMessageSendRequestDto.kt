/*
 * Serializable body of a request that sends a private message to one chat.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content may be null; the message type defaults to text.
 */
@Serializable
data class PrivateMessageSendRequestDto(
    @SerialName("chat_id")
    val chatId: String,
    val content: String? = null,
    @SerialName("message_type")
    val messageType: List<String> = listOf("text"),
)
