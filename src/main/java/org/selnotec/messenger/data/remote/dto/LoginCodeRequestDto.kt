/*
 * Request body naming the login that a sign-in code is requested for.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginCodeRequestDto(
    val login: String,
)
