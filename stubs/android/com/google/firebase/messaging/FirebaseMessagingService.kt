// Stand-in for Firebase Cloud Messaging's service base class: an Android Service whose onNewToken
// an app overrides. The new token becomes the one FirebaseMessaging hands out, as with Firebase.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String) {
        FirebaseMessaging.getInstance().currentToken = token
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
