/*
 * Serializable response holding a status string and the contact list payload.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactListResponseDto(
    val status: String,
    val data: ContactListDataDto
)
