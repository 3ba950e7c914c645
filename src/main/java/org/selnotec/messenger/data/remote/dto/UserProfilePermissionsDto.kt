/*
 * Holds a user's profile permission settings for JSON transfer, mapping snake_case keys to Kotlin
 * properties through kotlinx.serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isSearchable and maxMessageAutoDeleteSeconds default to null and may be omitted; the four
 * Booleans have no default, so decoding fails if one is missing.
 */
@Serializable
data class UserProfilePermissionsDto(
    @SerialName("is_searchable")
    val isSearchable: Boolean? = null,
    @SerialName("allow_message_forwarding")
    val allowMessageForwarding: Boolean,
    @SerialName("allow_messages_from_non_contacts")
    val allowMessagesFromNonContacts: Boolean,
    @SerialName("allow_server_chats")
    val allowServerChats: Boolean,
    @SerialName("force_auto_delete_messages_in_private")
    val forceAutoDeleteMessagesInPrivate: Boolean,
    @SerialName("max_message_auto_delete_seconds")
    val maxMessageAutoDeleteSeconds: Int? = null,
)
