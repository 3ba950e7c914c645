/*
 * Describes one contact as carried in JSON, with snake_case keys mapped to Kotlin properties
 * through kotlinx.serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without user_id or created_at; any other missing key defaults to null, or to
 * false for friend_code.
 */
@Serializable
data class ContactInfoDto(
    @SerialName("user_id")
    val userId: String,
    val login: String? = null,
    @SerialName("full_name")
    val fullName: String? = null,
    @SerialName("custom_name")
    val customName: String? = null,
    @SerialName("friend_code")
    val friendCode: Boolean = false,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("last_seen_at")
    val lastSeenAt: String? = null,
    val avatars: AvatarsBlockDto? = null,
)
