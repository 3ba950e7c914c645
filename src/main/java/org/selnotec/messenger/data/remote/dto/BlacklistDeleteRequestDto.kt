/*
 * Request body that names, as user_id, the user to unblock.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlacklistDeleteRequestDto(
    @SerialName("user_id") val userId: String,
)
