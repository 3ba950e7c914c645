/*
 * Pairs a device's display name with the vector icon shown for it.
 */
package org.selnotec.messenger.presentation.settings

import androidx.compose.ui.graphics.vector.ImageVector

data class DeviceInfo(
    val name: String,
    val icon: ImageVector
)
