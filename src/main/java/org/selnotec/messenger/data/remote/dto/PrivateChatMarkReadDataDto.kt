package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Private chat mark-read data payload.
 */
@Serializable
data class PrivateChatMarkReadDataDto(
    @SerialName("chat_id")
    val chatId: String,
    @SerialName("marked_count")
    val markedCount: Int
)
