/*
 * Holds the user search results decoded from the JSON object's users key.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchDataDto(
    val users: List<UserSearchResultDto>,
)
