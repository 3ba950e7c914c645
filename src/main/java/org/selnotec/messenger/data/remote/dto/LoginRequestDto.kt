package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * DTO for the login credentials.
 *
 * JSON shape:
 * ```json
 * { "login": "...", "password": "..." }
 * ```
 */
@Serializable
data class LoginRequestDto(
    val login: String,
    val password: String,
)
