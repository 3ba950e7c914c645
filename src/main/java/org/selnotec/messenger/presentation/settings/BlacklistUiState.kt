/*
 * Immutable state holding blacklist entries, the block query text, and loading, blocking,
 * more-available and dialog flags.
 */
package org.selnotec.messenger.presentation.settings

import org.selnotec.messenger.data.remote.dto.BlacklistInfoDto

/**
 * Every field has a default, so BlacklistUiState() means an empty list, a blank query and all
 * flags false.
 */
data class BlacklistUiState(
    val blacklist: List<BlacklistInfoDto> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val blockQuery: String = "",
    val isBlocking: Boolean = false,
    val showBlockDialog: Boolean = false
)
