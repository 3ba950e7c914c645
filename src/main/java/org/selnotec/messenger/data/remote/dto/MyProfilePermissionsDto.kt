/*
 * Holds the user's own profile privacy and permission settings as a kotlinx.serialization class,
 * mapping snake_case JSON keys onto Kotlin properties.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except the last two has no default, so decoding fails if any of those keys is
 * missing. The two auto-delete fields default to null and may be absent. The Int fields keep raw
 * codes with no checking here. Under the default Json settings, null defaults are left out when
 * encoding.
 */
@Serializable
data class MyProfilePermissionsDto(
    @SerialName("is_searchable") val isSearchable: Boolean,
    @SerialName("allow_message_forwarding") val allowMessageForwarding: Boolean,
    @SerialName("allow_messages_from_non_contacts") val allowMessagesFromNonContacts: Boolean,
    @SerialName("show_profile_photo_to_non_contacts") val showProfilePhotoToNonContacts: Boolean,
    @SerialName("last_seen_visibility") val lastSeenVisibility: Int,
    @SerialName("show_bio_to_non_contacts") val showBioToNonContacts: Boolean,
    @SerialName("show_stories_to_non_contacts") val showStoriesToNonContacts: Boolean,
    @SerialName("allow_server_chats") val allowServerChats: Boolean,
    @SerialName("public_invite_permission") val publicInvitePermission: Int,
    @SerialName("group_invite_permission") val groupInvitePermission: Int,
    @SerialName("call_permission") val callPermission: Int,
    @SerialName("force_auto_delete_messages_in_private") val forceAutoDeleteMessagesInPrivate: Boolean,
    @SerialName("max_message_auto_delete_seconds") val maxMessageAutoDeleteSeconds: Int? = null,
    @SerialName("auto_delete_after_days") val autoDeleteAfterDays: Int? = null,
)
