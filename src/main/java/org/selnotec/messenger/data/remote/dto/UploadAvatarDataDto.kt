/*
 * Avatar-upload payload that maps the JSON key file_id onto fileId.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadAvatarDataDto(
    @SerialName("file_id") val fileId: String
)
