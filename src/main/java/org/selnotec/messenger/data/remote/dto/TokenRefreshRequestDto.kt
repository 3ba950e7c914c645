package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO данные для запроса на обновление токена.
 * Поля сериализуются в JSON-ключи access_token / refresh_token;
 * refresh_token необязателен.
 */
@Serializable
data class TokenRefreshRequestDto(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String? = null
)
