/*
 * Registration request body: login, password and an optional invite, null when omitted.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequestDto(
    val login: String,
    val password: String,
    val invite: String? = null
)
