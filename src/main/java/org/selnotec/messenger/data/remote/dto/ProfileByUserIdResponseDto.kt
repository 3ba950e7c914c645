/*
 * Models a kotlinx.serialization response carrying a status string and nested profile data.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileByUserIdResponseDto(
    val status: String,
    val data: ProfileByUserIdDataDto
)
