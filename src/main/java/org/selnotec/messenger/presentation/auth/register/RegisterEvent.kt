package org.selnotec.messenger.presentation.auth.register

/**
 * One-shot events for the registration screen.
 */
sealed class RegisterEvent {
    /** The account exists; the user signs in next. */
    data object Registered : RegisterEvent()
    data class ShowError(val message: String) : RegisterEvent()
}
