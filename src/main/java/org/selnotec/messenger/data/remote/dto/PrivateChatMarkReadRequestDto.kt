package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Private chat mark-read request body.
 */
@Serializable
data class PrivateChatMarkReadRequestDto(
    @SerialName("chat_id")
    val chatId: String,
    @SerialName("message_id")
    val messageId: Int? = null,
    @SerialName("mark_all")
    val markAll: Boolean = false
)
