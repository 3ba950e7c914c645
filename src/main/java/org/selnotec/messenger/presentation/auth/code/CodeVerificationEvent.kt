package org.selnotec.messenger.presentation.auth.code

/**
 * One-shot events for the code verification screen.
 */
sealed class CodeVerificationEvent {
    /**
     * Payload-free, so a single shared instance serves every success.
     */
    data object VerifySuccess : CodeVerificationEvent()
    data class ShowError(val message: String) : CodeVerificationEvent()
}
