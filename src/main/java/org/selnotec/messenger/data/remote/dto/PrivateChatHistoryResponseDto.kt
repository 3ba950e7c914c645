package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Immutable response DTO for private chat history: a status and its data.
 */
@Serializable
data class PrivateChatHistoryResponseDto(
    val status: String,
    val data: PrivateChatHistoryDataDto
)
