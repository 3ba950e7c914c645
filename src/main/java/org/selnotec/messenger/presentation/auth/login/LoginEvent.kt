package org.selnotec.messenger.presentation.auth.login

/**
 * One-shot events for the login screen.
 */
sealed class LoginEvent {
    /** Signed in with the password; the session is stored. */
    data object AuthReady : LoginEvent()
    /** A one-time code was sent for this login. */
    data class CodeRequested(val login: String) : LoginEvent()
    data class ShowError(val message: String) : LoginEvent()
}
