package org.selnotec.messenger.presentation.settings

/**
 * Display name paired with a Compose vector icon.
 */
data class DeviceInfo(
    val name: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector
)
