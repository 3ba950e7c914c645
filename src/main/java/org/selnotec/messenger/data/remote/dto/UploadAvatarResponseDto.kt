/*
 * Avatar-upload reply; status and data are both required, so decoding fails without either.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UploadAvatarResponseDto(
    val status: String,
    val data: UploadAvatarDataDto
)
