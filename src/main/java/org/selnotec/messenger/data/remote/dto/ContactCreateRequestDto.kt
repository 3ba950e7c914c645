/*
 * Serializable request for creating a contact, where every field defaults to null and SerialName
 * maps camelCase properties to snake_case keys such as user_id.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactCreateRequestDto(
    @SerialName("user_id") val userId: String? = null,
    val login: String? = null,
    @SerialName("friend_code") val friendCode: String? = null,
    @SerialName("custom_name") val customName: String? = null,
)
