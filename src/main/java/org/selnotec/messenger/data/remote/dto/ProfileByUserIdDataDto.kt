/*
 * Holds the JSON shape of a user's profile as decoded by kotlinx.serialization, mapping its
 * snake_case keys onto Kotlin properties.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without defaults (user_id, rating, created_at, permissions, profile_permissions,
 * relationship) must be present or decoding fails; is_verified and is_system become false when
 * absent, yet an explicit null stays null.
 */
@Serializable
data class ProfileByUserIdDataDto(
    @SerialName("user_id")
    val userId: String,
    @SerialName("login")
    val login: String? = null,
    @SerialName("full_name")
    val fullName: String? = null,
    @SerialName("custom_name")
    val customName: String? = null,
    @SerialName("bio")
    val bio: String? = null,
    @SerialName("is_verified")
    val isVerified: Boolean? = false,
    @SerialName("is_system")
    val isSystem: Boolean? = false,
    @SerialName("rating")
    val rating: RatingDataDto,
    @SerialName("last_seen")
    val lastSeen: Int? = null,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("avatars")
    val avatars: AvatarsBlockDto? = null,
    @SerialName("permissions")
    val permissions: PermissionsResponseDto,
    @SerialName("profile_permissions")
    val profilePermissions: UserProfilePermissionsDto,
    @SerialName("relationship")
    val relationship: RelationshipStatusDto
)
