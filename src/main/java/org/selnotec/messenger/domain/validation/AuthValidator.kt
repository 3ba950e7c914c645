/*
 * Checks login, password, confirmation and one-time code strings against fixed rules. Each check
 * is a when whose branches run in order, so only the first failing rule's message is returned as
 * Error, otherwise Valid.
 */
package org.selnotec.messenger.domain.validation

/**
 * Pure-domain validation functions for auth credentials.
 * No Android dependencies - fully unit-testable.
 */
object AuthValidator {

    /**
     * Blank input reports empty before whitespace, so three spaces give the empty message and "ab
     * c" the whitespace one.
     */
    fun validateLogin(login: String): ValidationResult = when {
        login.isBlank() -> ValidationResult.Error("Login must not be empty")
        login.any { it.isWhitespace() } -> ValidationResult.Error("Login must not contain whitespace characters")
        login.length < 3 -> ValidationResult.Error("Login must be at least 3 characters")
        login.length > 64 -> ValidationResult.Error("Login must not exceed 64 characters")
        else -> ValidationResult.Valid
    }

    fun validatePassword(password: String): ValidationResult = when {
        // The blank check runs first, so eight spaces fail as empty despite meeting the length.
        password.isBlank() -> ValidationResult.Error("Password must not be empty")
        password.length < 8 -> ValidationResult.Error("Password must be at least 8 characters")
        password.length > 128 -> ValidationResult.Error("Password must not exceed 128 characters")
        else -> ValidationResult.Valid
    }

    /**
     * Only the confirmation is tested for blankness; the comparison is exact and case-sensitive.
     */
    fun validatePasswordConfirmation(password: String, confirmation: String): ValidationResult = when {
        confirmation.isBlank() -> ValidationResult.Error("Please confirm your password")
        password != confirmation -> ValidationResult.Error("Passwords do not match")
        else -> ValidationResult.Valid
    }

    /**
     * Only length (4 to 8) is checked, so "abcd" counts as Valid.
     */
    fun validateOtp(otp: String): ValidationResult = when {
        otp.isBlank() -> ValidationResult.Error("Code must not be empty")
        otp.length < 4 -> ValidationResult.Error("Code must be at least 4 characters")
        otp.length > 8 -> ValidationResult.Error("Code must not exceed 8 characters")
        else -> ValidationResult.Valid
    }
}
