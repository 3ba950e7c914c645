/*
 * Serializable item pairing a field with a message; both are required strings.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorItemDto(
    val field: String,
    val message: String
)
