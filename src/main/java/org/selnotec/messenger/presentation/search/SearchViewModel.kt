package org.selnotec.messenger.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.domain.repository.FeedRepository

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val feedRepository: FeedRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    fun onQueryChange(value: String) {
        _uiState.update { it.copy(query = value) }
    }

    /**
     * A blank query sends nothing; a failure keeps the previous results.
     */
    fun search() {
        val query = _uiState.value.query.trim()
        if (query.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            when (val result = feedRepository.searchUsers(query)) {
                is NetworkResult.Success -> _uiState.update {
                    it.copy(results = result.data.data.users, isLoading = false, searched = true)
                }
                is NetworkResult.Error -> _uiState.update {
                    it.copy(isLoading = false, error = result.errors.firstOrNull()?.message ?: "Search failed")
                }
                is NetworkResult.Exception -> _uiState.update { it.copy(isLoading = false, error = "Connection error") }
            }
        }
    }
}
