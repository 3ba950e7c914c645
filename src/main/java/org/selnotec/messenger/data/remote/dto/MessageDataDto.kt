package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Payload that carries a single message:
 * ```json
 * { "message": "..." }
 * ```
 */
@Serializable
data class MessageDataDto(
    val message: String,
)
