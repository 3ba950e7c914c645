// Stand-in for Firebase Cloud Messaging's client, which can't reach Google's servers from here.
// It hands out this install's registration token: made once, kept until the messaging service is
// given a new one.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    @Volatile
    internal var currentToken: String = "fcm-" + UUID.randomUUID()

    val token: Task<String>
        get() = Tasks.forResult(currentToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
