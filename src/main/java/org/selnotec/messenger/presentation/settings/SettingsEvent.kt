/*
 * One-off error or success messages for the settings screen to show.
 */
package org.selnotec.messenger.presentation.settings

sealed class SettingsEvent {
    data class ShowError(val message: String) : SettingsEvent()
    data class ShowSuccess(val message: String) : SettingsEvent()
}
