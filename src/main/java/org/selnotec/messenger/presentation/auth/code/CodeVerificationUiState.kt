package org.selnotec.messenger.presentation.auth.code

/**
 * Immutable UI state for the code verification screen.
 */
data class CodeVerificationUiState(
    val login: String = "",
    val code: String = "",
    val error: String? = null,
    val isLoading: Boolean = false
)
