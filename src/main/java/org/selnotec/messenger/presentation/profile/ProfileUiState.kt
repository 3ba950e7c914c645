package org.selnotec.messenger.presentation.profile

import org.selnotec.messenger.data.remote.dto.AchievementItemDto

/**
 * Immutable state of a profile screen, mine or another user's. Achievements are grouped by
 * category as the server sends them.
 */
data class ProfileUiState(
    val isMyProfile: Boolean = false,
    val profile: ProfileInfo? = null,
    val isLoading: Boolean = false,
    val isEditing: Boolean = false,
    val editFullName: String = "",
    val editBio: String = "",
    val isSaving: Boolean = false,
    val isUploading: Boolean = false,
    val isCreatingChat: Boolean = false,
    val achievements: Map<String, List<AchievementItemDto>> = emptyMap(),
    val isLoadingAchievements: Boolean = false,
)
