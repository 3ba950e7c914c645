/*
 * Holds a status string and a ContactInfoDto payload, both required when decoded with
 * kotlinx.serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactCreateResponseDto(
    val status: String,
    val data: ContactInfoDto,
)
