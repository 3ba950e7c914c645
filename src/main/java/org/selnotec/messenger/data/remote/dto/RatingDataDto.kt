/*
 * Serializable rating payload; absent fields default to a null rating and "unavailable" status.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RatingDataDto(
    val rating: Double? = null,
    val status: String = "unavailable"
)
