package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One blocked user.
 */
@Serializable
data class BlacklistInfoDto(
    @SerialName("user_id") val userId: String,
    val login: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    val avatars: AvatarsBlockDto? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
