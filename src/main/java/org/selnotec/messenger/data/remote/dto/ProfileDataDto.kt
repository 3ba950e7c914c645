package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Схема ProfileData.
 */
@Serializable
data class ProfileDataDto(
    @SerialName("user_id") val userId: String,
    val login: String,
    @SerialName("full_name") val fullName: String? = null,
    val bio: String? = null,
    @SerialName("is_verified") val isVerified: Boolean? = false,
    val rating: RatingDataDto,
    val balances: List<WalletBalanceDto>,
    @SerialName("created_at") val createdAt: String,
    val avatars: AvatarsBlockDto? = null,
    @SerialName("profile_permissions") val profilePermissions: MyProfilePermissionsDto,
)
