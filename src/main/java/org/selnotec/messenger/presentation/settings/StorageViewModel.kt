/*
 * Shows cache statistics and lets the user clear the image cache, the network cache or all caches
 * through CacheManager. Each action launches on the IO dispatcher in viewModelScope, sets a busy
 * flag, does its work and then stores fresh stats. The UI only reads the exposed StateFlow.
 */
package org.selnotec.messenger.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.local.CacheManager

class StorageViewModel @Inject constructor(
    private val cacheManager: CacheManager
) : ViewModel() {

    /**
     * Only this class writes the state, and the UI observes the read-only view below.
     */
    private val _uiState = MutableStateFlow(StorageUiState())
    val uiState: StateFlow<StorageUiState> = _uiState.asStateFlow()

    init {
        // Stats load as soon as the ViewModel is created, which matches the isLoading = true
        // default.
        loadStats()
    }

    fun loadStats() {
        viewModelScope.launch(Dispatchers.IO) {
            // update copies atomically, so overlapping launches keep each other's fields.
            _uiState.update { it.copy(isLoading = true) }
            val stats = cacheManager.getCacheStats()
            _uiState.update { it.copy(stats = stats, isLoading = false) }
        }
    }

    fun clearImages() {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isClearing = true) }
            cacheManager.clearImageCache()
            // Stats are re-read after clearing so the shown sizes reflect what was removed.
            val stats = cacheManager.getCacheStats()
            _uiState.update { it.copy(stats = stats, isClearing = false) }
        }
    }

    fun clearNetwork() {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isClearing = true) }
            cacheManager.clearNetworkCache()
            val stats = cacheManager.getCacheStats()
            _uiState.update { it.copy(stats = stats, isClearing = false) }
        }
    }

    fun clearAll() {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isClearing = true) }
            cacheManager.clearAllCache()
            val stats = cacheManager.getCacheStats()
            _uiState.update { it.copy(stats = stats, isClearing = false) }
        }
    }
}
