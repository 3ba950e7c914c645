/*
 * Token-refresh reply for kotlinx.serialization; status falls back to "fine" when the JSON omits
 * it.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TokenRefreshResponseDto(
    val status: String = "fine",
    val data: TokenDataDto
)
