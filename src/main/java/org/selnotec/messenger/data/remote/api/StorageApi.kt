/*
 * Uploads an avatar as a multipart request; the caller builds the MultipartBody.Part, including
 * its form name and content type.
 */
package org.selnotec.messenger.data.remote.api

import okhttp3.MultipartBody
import org.selnotec.messenger.data.remote.dto.UploadAvatarResponseDto
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface StorageApi {
    @Multipart
    @POST("v1/storage/upload/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): Response<UploadAvatarResponseDto>
}
