/*
 * Reads and edits profiles through ProfileApi, and uploads avatars through StorageApi as a
 * multipart file part. Every request runs inside safeApiCall with the same injected Json and
 * returns a NetworkResult.
 */
package org.selnotec.messenger.data.repository

import java.io.File
import javax.inject.Inject
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.data.remote.api.ProfileApi
import org.selnotec.messenger.data.remote.api.StorageApi
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileByUserIdResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileUpdateRequestDto
import org.selnotec.messenger.data.remote.dto.UploadAvatarResponseDto
import org.selnotec.messenger.domain.repository.ProfileRepository

class ProfileRepositoryImpl @Inject constructor(
    private val profileApi: ProfileApi,
    private val storageApi: StorageApi,
    private val json: Json
) : ProfileRepository {

    override suspend fun getMyProfile(): NetworkResult<ProfileResponseDto> =
        safeApiCall(json) { profileApi.getMyProfile() }

    override suspend fun editProfile(request: ProfileUpdateRequestDto): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { profileApi.editProfile(request) }

    override suspend fun getUserProfile(userId: String): NetworkResult<ProfileByUserIdResponseDto> =
        safeApiCall(json) { profileApi.getUserProfile(userId) }

    override suspend fun uploadAvatar(file: File, mimeType: String): NetworkResult<UploadAvatarResponseDto> {
        // toMediaType throws IllegalArgumentException on a malformed mimeType. That happens before
        // safeApiCall, so the exception reaches the caller. OkHttp reads the file only when it
        // writes the request.
        val requestBody = file.asRequestBody(mimeType.toMediaType())
        // The part is sent under form field "file" with the file's bare name. For example,
        // /cache/a.jpg goes out with filename a.jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return safeApiCall(json) { storageApi.uploadAvatar(part) }
    }
}
