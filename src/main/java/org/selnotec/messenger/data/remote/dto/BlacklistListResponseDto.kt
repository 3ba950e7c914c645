/*
 * Blacklist reply that wraps one page of blocked users with a status string.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlacklistListResponseDto(
    val status: String,
    val data: BlacklistListDataDto,
)
