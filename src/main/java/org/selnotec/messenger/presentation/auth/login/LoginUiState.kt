package org.selnotec.messenger.presentation.auth.login

/**
 * Immutable UI state for the login screen; the field errors come from AuthValidator.
 */
data class LoginUiState(
    val login: String = "",
    val password: String = "",
    val loginError: String? = null,
    val passwordError: String? = null,
    val isLoading: Boolean = false
)
