/*
 * Builds the JSON body for deleting one private message in a chat.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deleteForAll defaults to false, and is encoded only if the Json instance enables encodeDefaults.
 */
@Serializable
data class PrivateMessageDeleteRequestDto(
    @SerialName("chat_id") val chatId: String,
    @SerialName("message_id") val messageId: Int,
    @SerialName("delete_for_all") val deleteForAll: Boolean = false,
)
