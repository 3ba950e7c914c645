/*
 * Pairs a status string with the nested contact count payload for deserialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactCountResponseDto(
    val status: String,
    val data: ContactCountDataDto,
)
