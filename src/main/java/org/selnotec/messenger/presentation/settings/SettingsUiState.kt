/*
 * Holds the settings screen state, grouping the session list, the profile permissions and the
 * password-change form. Each group has its own busy flags, and permissions stay null until loaded.
 */
package org.selnotec.messenger.presentation.settings

import org.selnotec.messenger.data.remote.dto.MyProfilePermissionsDto
import org.selnotec.messenger.data.remote.dto.UserSessionItemDto

data class SettingsUiState(
    val sessions: List<UserSessionItemDto> = emptyList(),
    val isLoadingSessions: Boolean = false,

    val permissions: MyProfilePermissionsDto? = null,
    val isLoadingPermissions: Boolean = false,
    val isUpdatingPermission: Boolean = false,

    val oldPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isChangingPassword: Boolean = false
)
