/*
 * Four booleans describing how the current user and a target user relate, checked in both
 * directions.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStatusDto(
    @SerialName("is_target_in_contacts_of_current_user") val isTargetInContacts: Boolean,
    @SerialName("is_current_user_in_contacts_of_target") val isCurrentInTargetContacts: Boolean,
    @SerialName("is_target_user_blocked_by_current_user") val isTargetBlocked: Boolean,
    @SerialName("is_current_user_in_blacklist_of_target") val isCurrentInBlacklist: Boolean
)
