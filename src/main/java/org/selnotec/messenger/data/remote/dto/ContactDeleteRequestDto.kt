/*
 * Request body holding one user id, written and read under the serial key user_id.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactDeleteRequestDto(
    @SerialName("user_id") val userId: String,
)
