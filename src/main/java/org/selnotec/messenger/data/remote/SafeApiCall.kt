package org.selnotec.messenger.data.remote

import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException
import org.selnotec.messenger.data.remote.dto.ErrorResponseDto
import retrofit2.Response

/**
 * Runs [apiCall] and wraps its outcome: a non-null body becomes [NetworkResult.Success],
 * an unsuccessful response becomes [NetworkResult.Error] with field errors parsed from the
 * error body when possible, and a thrown exception becomes [NetworkResult.Exception]; a
 * cancellation is thrown on, so the cancelled caller stops.
 */
suspend fun <T : Any> safeApiCall(json: Json, apiCall: suspend () -> Response<T>): NetworkResult<T> {
    return try {
        val response = apiCall()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                NetworkResult.Success(body)
            } else {
                // A successful status without a body still counts as Error, so Success never holds
                // null.
                NetworkResult.Error(response.code(), message = "Empty response body")
            }
        } else {
            // string() reads the whole error body and consumes it, so it can be read only once.
            val errorBodyString = response.errorBody()?.string()
            var fieldErrors = emptyList<FieldError>()

            if (errorBodyString != null) {
                try {
                    // Malformed or unexpected JSON leaves the list empty, and the status code is
                    // still reported.
                    val parsedError = json.decodeFromString<ErrorResponseDto>(errorBodyString)
                    fieldErrors = parsedError.errors.map { FieldError(it.field, it.message) }
                } catch (e: Exception) {
                    // An unparseable error body leaves the field error list empty.
                }
            }
            // response.message() is the HTTP reason phrase, not text from the error body.
            NetworkResult.Error(response.code(), fieldErrors, response.message())
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        NetworkResult.Exception(e)
    }
}
