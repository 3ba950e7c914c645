/*
 * Decoded response envelope pairing a status string with the private chat list data.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatListResponseDto(
    val status: String,
    val data: PrivateChatListDataDto
)
