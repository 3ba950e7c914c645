/*
 * Deserializes a private message delete reply: a status string plus its payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageDeleteResponseDto(
    val status: String,
    val data: PrivateMessageDeleteDataDto
)
