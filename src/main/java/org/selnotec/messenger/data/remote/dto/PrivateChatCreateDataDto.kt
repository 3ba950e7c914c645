/*
 * Decodes the reply to creating a private chat; all four snake_case JSON keys are required
 * Strings.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatCreateDataDto(
    @SerialName("chat_id") val chatId: String,
    @SerialName("chat_type") val chatType: String,
    @SerialName("status") val status: String,
    @SerialName("message") val message: String
)
