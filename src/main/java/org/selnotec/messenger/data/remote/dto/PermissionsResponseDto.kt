/*
 * Decodes four permission flags from a JSON response, mapping each snake_case key to a Boolean
 * property.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class PermissionsResponseDto(
    @SerialName("you_can_send_message") val youCanSendMessage: Boolean,
    @SerialName("you_can_public_invite_permission") val youCanPublicInvite: Boolean,
    @SerialName("you_can_group_invite_permission") val youCanGroupInvite: Boolean,
    @SerialName("you_can_call_permission") val youCanCall: Boolean
)
