/*
 * Wraps a list of contacts with a has_more flag; both keys are required when decoding.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactListDataDto(
    val items: List<ContactInfoDto>,
    @SerialName("has_more")
    val hasMore: Boolean,
)
