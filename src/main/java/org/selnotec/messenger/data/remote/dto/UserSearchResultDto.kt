/*
 * Maps one user search hit from JSON, reading the key user_id and an optional profile.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserSearchResultDto(
    @SerialName("user_id")
    val userId: String,
    val profile: ProfileByUserIdDataDto? = null,
)
