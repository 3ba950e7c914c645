/*
 * Serializable shape of a registration reply: a status string plus a RegisterDataDto payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponseDto(
    val status: String,
    val data: RegisterDataDto
)
