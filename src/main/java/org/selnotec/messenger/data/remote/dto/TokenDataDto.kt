package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO с парой токенов.
 * Ключи JSON: "access_token" и "refresh_token".
 */
@Serializable
data class TokenDataDto(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String
)
