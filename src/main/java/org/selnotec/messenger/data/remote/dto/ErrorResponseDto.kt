package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Body of a non-2xx reply: one entry per rejected field.
 */
@Serializable
data class ErrorResponseDto(
    val status: String = "error",
    val errors: List<ErrorItemDto> = emptyList(),
)
