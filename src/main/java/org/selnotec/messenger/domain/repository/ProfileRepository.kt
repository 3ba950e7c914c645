/*
 * Contract for profiles: reading and editing the signed-in user's profile, reading another user's
 * by id, and uploading an avatar. Each call returns the server's reply DTO in a NetworkResult.
 */
package org.selnotec.messenger.domain.repository

import java.io.File
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileByUserIdResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileUpdateRequestDto
import org.selnotec.messenger.data.remote.dto.UploadAvatarResponseDto

interface ProfileRepository {
    suspend fun getMyProfile(): NetworkResult<ProfileResponseDto>
    suspend fun editProfile(request: ProfileUpdateRequestDto): NetworkResult<BaseResponseDto>
    suspend fun getUserProfile(userId: String): NetworkResult<ProfileByUserIdResponseDto>
    /**
     * The MIME type is passed next to the file because a File carries no content type of its own.
     */
    suspend fun uploadAvatar(file: File, mimeType: String): NetworkResult<UploadAvatarResponseDto>
}
