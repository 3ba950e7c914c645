/*
 * Request body identifying a contact by user ID, using snake_case JSON keys.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactUpdateRequestDto(
    @SerialName("user_id") val userId: String,
    /** Optional. */
    @SerialName("custom_name") val customName: String? = null
)
