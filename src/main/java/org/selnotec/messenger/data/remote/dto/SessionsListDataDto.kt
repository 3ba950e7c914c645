/*
 * Serializable wrapper carrying UserSessionItemDto entries under the JSON key sessions.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SessionsListDataDto(
    val sessions: List<UserSessionItemDto>
)
