package org.selnotec.messenger.presentation.auth.register

/**
 * Immutable UI state for the registration screen; the field errors come from AuthValidator.
 */
data class RegisterUiState(
    val login: String = "",
    val password: String = "",
    val confirmation: String = "",
    val invite: String = "",
    val loginError: String? = null,
    val passwordError: String? = null,
    val confirmationError: String? = null,
    val isLoading: Boolean = false
)
