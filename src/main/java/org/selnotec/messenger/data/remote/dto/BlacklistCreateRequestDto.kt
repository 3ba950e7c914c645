/*
 * Serializable blacklist-create request whose userId serializes as user_id; both fields default to
 * null.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlacklistCreateRequestDto(
    @SerialName("user_id") val userId: String? = null,
    val login: String? = null,
)
