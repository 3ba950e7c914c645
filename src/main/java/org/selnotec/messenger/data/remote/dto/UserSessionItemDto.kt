package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One signed-in device of the user; isCurrent marks the one making the request.
 */
@Serializable
data class UserSessionItemDto(
    @SerialName("session_id") val sessionId: String,
    @SerialName("client_type") val clientType: String? = null,
    @SerialName("user_agent") val userAgent: String? = null,
    @SerialName("ip_address") val ipAddress: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("last_active_at") val lastActiveAt: String? = null,
    @SerialName("is_current") val isCurrent: Boolean = false,
)
