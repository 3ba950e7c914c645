/*
 * Serializable response envelope pairing a status string with one MessageDataDto payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponseDto(
    val status: String,
    val data: MessageDataDto,
)
