package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Top-level envelope of the login response.
 *
 * JSON shape:
 * ```json
 * { "status": "fine", "data": { ... } }
 * ```
 * `status` may be omitted and then defaults to "fine".
 */
@Serializable
data class LoginResponseDto(
    val status: String = "fine",
    val data: LoginDataDto,
)
