package org.selnotec.messenger.data.remote.interceptor

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.api.AuthApi
import org.selnotec.messenger.data.remote.dto.TokenRefreshRequestDto
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider

class TokenAuthenticator @Inject constructor(
    private val sessionManager: SessionManager,
    private val authApiProvider: Provider<AuthApi>
) : Authenticator {

    /** Access tokens whose refresh was refused; only read and written under the lock. */
    private val refusedTokens = mutableSetOf<String>()

    override fun authenticate(route: Route?, response: Response): Request? {
        // Two or more means a request already retried with a refreshed token got rejected again,
        // so stop and drop the session.
        if (responseCount(response) >= 2) {
            sessionManager.clearSession()
            return null
        }

        // Without both tokens there is nothing to refresh; returning null passes the 401 on. The
        // token is the one this request was sent with: the stored one may by now be another account's.
        val originalToken = response.request.header("Authorization")?.removePrefix("Bearer ") ?: return null
        val refreshToken = sessionManager.refreshToken ?: return null

        // Parallel 401s queue here so only one refresh runs at a time.
        return synchronized(this) {
            // A request of an account whose refresh was refused fails as that refresh did.
            if (originalToken in refusedTokens) return@synchronized null
            val currentToken = sessionManager.accessToken
            // A different stored token means another thread refreshed while this one waited; reuse
            // it instead of refreshing again.
            if (currentToken != null && currentToken != originalToken) {
                return@synchronized response.request.newBuilder()
                    .header("Authorization", "Bearer $currentToken")
                    .build()
            }

            // authenticate is a blocking callback, so the suspend call is run to completion here.
            val result = runBlocking {
                try {
                    val api = authApiProvider.get()
                    val refreshResponse = api.refreshToken(
                        TokenRefreshRequestDto(
                            accessToken = originalToken,
                            refreshToken = refreshToken
                        )
                    )
                    if (refreshResponse.isSuccessful) {
                        refreshResponse.body()?.data
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A refresh lost to the network fails this call and keeps the session.
                    if (e is IOException) throw e
                    null
                }
            }

            if (result != null) {
                val existingUserId = sessionManager.userId
                sessionManager.saveSession(
                    accessToken = result.accessToken,
                    refreshToken = result.refreshToken,
                    userId = existingUserId ?: ""
                )
                response.request.newBuilder()
                    .header("Authorization", "Bearer ${result.accessToken}")
                    .build()
            } else {
                refusedTokens += originalToken
                sessionManager.clearSession()
                null
            }
        }
    }

    /**
     * First 401 with no prior response gives 1; the 401 on its retry gives 2.
     */
    private fun responseCount(response: Response): Int {
        var count = 1
        var r = response.priorResponse
        while (r != null) {
            count++
            r = r.priorResponse
        }
        return count
    }
}
