/*
 * Deserializes a private-chat history payload: a list of message items plus the JSON has_more
 * flag, read into hasMore.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatHistoryDataDto(
    val items: List<MessageItemDto>,
    @SerialName("has_more") val hasMore: Boolean
)
