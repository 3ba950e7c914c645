/*
 * Request body that pairs a login with the one-time code to verify.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeRequestDto(
    val login: String,
    val otp: String,
)
