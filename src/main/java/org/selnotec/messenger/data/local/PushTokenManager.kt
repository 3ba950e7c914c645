/*
 * Sends the device's Firebase Cloud Messaging token to the server through authApi.updatePushToken,
 * only while the session reports a logged-in user. Failures are swallowed, except coroutine
 * cancellation.
 */
package org.selnotec.messenger.data.local

import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.data.remote.api.AuthApi

@Singleton
class PushTokenManager @Inject constructor(
    private val authApi: AuthApi,
    private val sessionManager: SessionManager,
    private val json: Json
) {

    suspend fun registerPushToken() {
        if (!sessionManager.isLoggedIn) return
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            safeApiCall(json) { authApi.updatePushToken(token!!) }
        } catch (e: Exception) {
            // Rethrowing keeps cancellation of the calling coroutine working, since the catch
            // would otherwise absorb it.
            if (e is CancellationException) throw e
            // Registration failures are ignored
        }
    }
}
