/*
 * One page of blocked users, where has_more says whether another page follows.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlacklistListDataDto(
    val items: List<BlacklistInfoDto>,
    @SerialName("has_more")
    val hasMore: Boolean,
)
