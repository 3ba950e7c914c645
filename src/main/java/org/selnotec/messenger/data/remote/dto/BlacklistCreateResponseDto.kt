/*
 * Serializable blacklist-create response pairing a status string with a BlacklistInfoDto payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BlacklistCreateResponseDto(
    val status: String,
    val data: BlacklistInfoDto,
)
