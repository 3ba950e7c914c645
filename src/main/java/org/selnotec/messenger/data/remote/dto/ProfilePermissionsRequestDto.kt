/*
 * Describes a request body of profile privacy and permission settings, serialized with
 * kotlinx.serialization under the snake_case keys set by each SerialName; every field is optional,
 * so a caller fills in only the settings it means to send.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so ProfilePermissionsRequestDto(isSearchable = false) carries
 * one value; whether the null fields are left out of the JSON depends on the Json settings used to
 * encode it. The Int fields are not range-checked by this class.
 */
@Serializable
data class ProfilePermissionsRequestDto(
    @SerialName("is_searchable") val isSearchable: Boolean? = null,
    @SerialName("allow_message_forwarding") val allowMessageForwarding: Boolean? = null,
    @SerialName("allow_messages_from_non_contacts") val allowMessagesFromNonContacts: Boolean? = null,
    @SerialName("show_profile_photo_to_non_contacts") val showProfilePhotoToNonContacts: Boolean? = null,
    @SerialName("last_seen_visibility") val lastSeenVisibility: Int? = null,
    @SerialName("show_bio_to_non_contacts") val showBioToNonContacts: Boolean? = null,
    @SerialName("show_stories_to_non_contacts") val showStoriesToNonContacts: Boolean? = null,
    @SerialName("allow_server_chats") val allowServerChats: Boolean? = null,
    @SerialName("public_invite_permission") val publicInvitePermission: Int? = null,
    @SerialName("group_invite_permission") val groupInvitePermission: Int? = null,
    @SerialName("call_permission") val callPermission: Int? = null,
    @SerialName("force_auto_delete_messages_in_private") val forceAutoDeleteMessagesInPrivate: Boolean? = null,
    @SerialName("max_message_auto_delete_seconds") val maxMessageAutoDeleteSeconds: Int? = null,
    @SerialName("auto_delete_after_days") val autoDeleteAfterDays: Int? = null,
)
