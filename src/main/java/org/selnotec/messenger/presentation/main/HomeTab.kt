/*
 * Home screen tabs, each pairing a display label with an optional icon.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.ui.graphics.vector.ImageVector

enum class HomeTab(val label: String, val icon: ImageVector?) {
    CHATS("Chats", Icons.AutoMirrored.Filled.Chat),
    CONTACTS("Contacts", Icons.Default.Contacts),
    /**
     * Has no icon, so code reading icon must handle null.
     */
    SETTINGS("Settings", null),
}
