/*
 * Holds a decoded profile reply, pairing a status string with its profile payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponseDto(
    val status: String,
    val data: ProfileDataDto
)
