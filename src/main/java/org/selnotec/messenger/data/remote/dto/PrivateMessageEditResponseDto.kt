/*
 * Pairs a status string with a PrivateMessageEditDataDto payload for kotlinx serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivateMessageEditResponseDto(
    val status: String,
    val data: PrivateMessageEditDataDto,
)
