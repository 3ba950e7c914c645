package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Private chat mark-read response.
 */
@Serializable
data class PrivateChatMarkReadResponseDto(
    val status: String,
    val data: PrivateChatMarkReadDataDto
)
