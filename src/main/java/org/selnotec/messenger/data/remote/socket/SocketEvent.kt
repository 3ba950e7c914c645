/*
 * Sealed set of socket events: a connection with optional payload, a disconnection, and each new
 * message's JSON.
 */
package org.selnotec.messenger.data.remote.socket

import org.json.JSONObject

sealed class SocketEvent {
    data class Connected(val data: JSONObject?) : SocketEvent()
    data object Disconnected : SocketEvent()
    data class NewMessage(val data: JSONObject) : SocketEvent()
}
