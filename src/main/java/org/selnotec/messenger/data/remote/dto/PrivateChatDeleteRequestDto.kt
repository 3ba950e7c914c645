/*
 * Serializes a chat deletion request, sending chatId under the JSON key chat_id.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatDeleteRequestDto(
    @SerialName("chat_id") val chatId: String
)
