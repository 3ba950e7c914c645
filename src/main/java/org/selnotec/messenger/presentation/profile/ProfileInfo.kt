/*
 * Holds the profile fields for one user, together with wallet balances and relationship status
 * taken directly from the remote DTO types.
 */
package org.selnotec.messenger.presentation.profile

import org.selnotec.messenger.data.remote.dto.RelationshipStatusDto
import org.selnotec.messenger.data.remote.dto.WalletBalanceDto

/**
 * Every field has a default, so ProfileInfo() is an empty placeholder with blank strings, no
 * balances, nulls and canSendMessage true.
 */
data class ProfileInfo(
    val userId: String = "",
    val login: String = "",
    val displayName: String = "",
    val bio: String? = null,
    val isVerified: Boolean = false,
    val isSystem: Boolean = false,
    val rating: Double? = null,
    val createdAt: String = "",
    val avatarFileId: String? = null,
    val balances: List<WalletBalanceDto> = emptyList(),
    val relationship: RelationshipStatusDto? = null,
    val canSendMessage: Boolean = true,
)
