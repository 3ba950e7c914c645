package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A user's avatars; current is null while none is uploaded.
 */
@Serializable
data class AvatarsBlockDto(
    val current: AvatarItemDto? = null,
)
