package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One uploaded avatar file, downloaded by its file id.
 */
@Serializable
data class AvatarItemDto(
    @SerialName("file_id") val fileId: String,
)
