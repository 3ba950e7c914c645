/*
 * Firebase messaging service that, for each new token, launches a coroutine on the IO dispatcher
 * that asks PushTokenManager to register the push token. The token string itself is not passed
 * along. onDestroy cancels the scope, which stops any registration still running.
 */
package org.selnotec.messenger.data.remote.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.local.PushTokenManager

/**
 * Sends each new Firebase token to the server for the signed-in session.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class SelnotecFcmService : Hilt_SelnotecFcmService() {

    @Inject
    lateinit var pushTokenManager: PushTokenManager

    /**
     * SupervisorJob keeps one failed registration from cancelling the scope for later tokens.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        scope.launch { pushTokenManager.registerPushToken() }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
