/*
 * Storage screen state: cache stats plus loading and clearing flags, with loading starting true.
 */
package org.selnotec.messenger.presentation.settings

import org.selnotec.messenger.data.local.CacheStats

data class StorageUiState(
    val stats: CacheStats = CacheStats(),
    val isLoading: Boolean = true,
    val isClearing: Boolean = false
)
