package org.selnotec.messenger.data.local

/**
 * Информация об аккаунте (без токенов).
 */
data class AccountInfo(
    val accountId: String,
    val userId: String,
    val login: String? = null,
    val displayName: String? = null,
    val avatarFileId: String? = null,
    val bio: String? = null
)
