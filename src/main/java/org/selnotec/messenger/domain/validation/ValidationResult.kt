package org.selnotec.messenger.domain.validation

/**
 * Sealed class representing the result of a client-side validation check.
 */
sealed class ValidationResult {
    /**
     * One shared instance, so it can be compared with ==.
     */
    data object Valid : ValidationResult()
    /**
     * The message is the text shown for the failed check.
     */
    data class Error(val message: String) : ValidationResult()
}
