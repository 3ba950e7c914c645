/*
 * Adds a fixed User-Agent to every outgoing request and, when the session holds an access token, a
 * Bearer Authorization header, except on requests to a token refresh path.
 */
package org.selnotec.messenger.data.remote.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import org.selnotec.messenger.data.local.SessionManager
import javax.inject.Inject

class AuthInterceptor @Inject constructor(
    private val sessionManager: SessionManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = sessionManager.accessToken
        // This is a substring match on the encoded path, so any path containing it is sent without
        // the stored token.
        val isRefreshRequest = originalRequest.url.encodedPath.contains("token/refresh")

        val requestBuilder = originalRequest.newBuilder()
            .header("User-Agent", "selnotec android/1.0")

        if (token != null && !isRefreshRequest) {
            requestBuilder.header("Authorization", "Bearer $token")
        }

        return chain.proceed(requestBuilder.build())
    }
}
