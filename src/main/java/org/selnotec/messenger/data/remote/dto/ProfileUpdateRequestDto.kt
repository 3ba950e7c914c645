/*
 * Describes a profile update in which every field defaults to null, so callers can set just the
 * fields they want to change.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The full name and permissions fields map to snake_case keys.
 */
@Serializable
data class ProfileUpdateRequestDto(
    @SerialName("full_name") val fullName: String? = null,
    val bio: String? = null,
    @SerialName("profile_permissions") val profilePermissions: ProfilePermissionsRequestDto? = null
)
