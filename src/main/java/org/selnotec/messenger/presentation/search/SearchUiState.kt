package org.selnotec.messenger.presentation.search

import org.selnotec.messenger.data.remote.dto.UserSearchResultDto

/**
 * Immutable state of the people search; error holds the last failure's text.
 */
data class SearchUiState(
    val query: String = "",
    val results: List<UserSearchResultDto> = emptyList(),
    val isLoading: Boolean = false,
    val searched: Boolean = false,
    val error: String? = null
)
