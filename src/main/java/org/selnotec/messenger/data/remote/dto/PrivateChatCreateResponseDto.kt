/*
 * Deserializes a private-chat creation reply into a status string plus its nested data payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatCreateResponseDto(
    val status: String,
    val data: PrivateChatCreateDataDto
)
