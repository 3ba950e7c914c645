/*
 * Outcome of an API call: data on success, an HTTP failure with status code and field errors, or a
 * thrown exception.
 */
package org.selnotec.messenger.data.remote

sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val code: Int, val errors: List<FieldError> = emptyList(), val message: String? = null) : NetworkResult<Nothing>()

    data class Exception(val throwable: Throwable) : NetworkResult<Nothing>()
}
