/*
 * Decodes the send reply: a status string plus a nested data object.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageSendResponseDto(
    val status: String,
    val data: PrivateMessageSendDataDto,
)
