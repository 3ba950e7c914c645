/*
 * Sealed set of two outcomes, success or error, each carrying message text.
 */
package org.selnotec.messenger.presentation.settings

sealed class BlacklistEvent {
    data class ShowSuccess(val message: String) : BlacklistEvent()
    data class ShowError(val message: String) : BlacklistEvent()
}
