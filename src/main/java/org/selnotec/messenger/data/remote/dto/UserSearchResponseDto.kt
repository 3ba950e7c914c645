/*
 * Models a user search reply as a status string wrapping a serializable search data payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchResponseDto(
    val status: String,
    val data: UserSearchDataDto,
)
