/*
 * Holds the JSON payload for a deleted private message, with snake_case keys mapped through
 * kotlinx.serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deletedAt stays a raw string and is not parsed here.
 */
@Serializable
data class PrivateMessageDeleteDataDto(
    @SerialName("message_id") val messageId: Int,
    @SerialName("chat_id") val chatId: String,
    @SerialName("deleted_at") val deletedAt: String,
    @SerialName("delete_for_all") val deleteForAll: Boolean,
)
