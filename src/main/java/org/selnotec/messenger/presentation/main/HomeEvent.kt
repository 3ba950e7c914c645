/*
 * Home screen event type; its only case carries an error message string.
 */
package org.selnotec.messenger.presentation.main

sealed class HomeEvent {
    data class ShowError(val message: String) : HomeEvent()
}
