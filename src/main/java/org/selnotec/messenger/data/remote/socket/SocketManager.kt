/*
 * Holds one socket.io connection for the signed-in user and republishes its traffic as SocketEvent
 * values on a shared flow. connect() reads the token and user id from the session, tears down any
 * socket that is not live for that user, then configures, wires and starts a new one; disconnect()
 * tears it down. Listener callbacks turn connect, disconnect and the two new-message events into
 * emissions, while other server events are only logged. The socket and the user it connected as
 * decide whether a later connect() keeps or replaces the connection.
 */
package org.selnotec.messenger.data.remote.socket

import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.selnotec.messenger.data.local.SessionManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SocketManager @Inject constructor(
    private val sessionManager: SessionManager
) {
    companion object { private const val TAG = "SocketManager" }

    private var socket: Socket? = null

    /**
     * With no replay, events emitted while nothing collects are lost; the 64-slot buffer lets
     * tryEmit in socket callbacks succeed without suspending until a collector falls 64 behind,
     * after which tryEmit returns false and the event is dropped.
     */
    private val _events = MutableSharedFlow<SocketEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<SocketEvent> = _events.asSharedFlow()

    val isConnected get() = socket?.connected() == true

    /** The user whose token the socket connected with. */
    private var socketUserId: String? = null

    fun connect() {
        // Only a live connection of the active user is kept; a socket still connecting or
        // reconnecting, or one of another account, gets replaced.
        if (socket?.connected() == true && socketUserId == sessionManager.userId) {
            Log.d(TAG, "Already connected, skipping")
            return
        }

        val token = sessionManager.accessToken
        // This check comes before the cleanup below, so without a token any existing socket is
        // left as it is.
        if (token == null) {
            Log.w(TAG, "No access token, cannot connect socket")
            return
        }

        // Clean up old socket if exists
        socket?.let {
            Log.d(TAG, "Cleaning up old socket")
            it.disconnect()
            // Removing every listener stops the discarded socket from pushing into the shared
            // flow.
            it.off()
            socket = null
        }

        try {
            val baseUrl = "https://dev.api.chat-service.example/".trimEnd('/')
            Log.i(TAG, "Connecting to: $baseUrl")

            // A fresh default client is built on each connect and installed as the library-wide
            // default for polling and websocket calls, so it has none of the app's interceptors or
            // authenticator.
            val okHttpClient = OkHttpClient.Builder().build()
            IO.setDefaultOkHttpCallFactory(okHttpClient)
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient)

            val options = IO.Options().apply {
                // The same token is sent three ways: handshake auth payload, query string and
                // Authorization header.
                auth = mapOf("token" to token)
                query = "token=$token"
                extraHeaders = mapOf(
                    "Authorization" to listOf("Bearer $token"),
                    "User-Agent" to listOf("selnotec android/1.0")
                )
                path = "/socket.io/"
                // Prefer websocket, fall back to polling
                transports = arrayOf("websocket", "polling")
                reconnection = true
                // Reconnection never gives up, waiting between 2 and 5 seconds per attempt;
                // timeout bounds each connection attempt at 20 seconds.
                reconnectionAttempts = Int.MAX_VALUE
                reconnectionDelay = 2000
                reconnectionDelayMax = 5000
                timeout = 20000
            }

            val s = IO.socket(baseUrl, options)

            // Log ALL incoming events to see what server sends
            s.onAnyIncoming { args ->
                Log.d(TAG, "<<< event: ${args.joinToString()}")
            }

            // Listeners are attached before connect() below, so the first connect event is caught.
            s.on(Socket.EVENT_CONNECT) { args ->
                Log.i(TAG, "===== CONNECTED ===== SID: ${s.id()}")
                val json = args.firstOrNull() as? JSONObject
                _events.tryEmit(SocketEvent.Connected(json))
            }

            s.on(Socket.EVENT_DISCONNECT) { args ->
                val reason = if (args.isNotEmpty()) args[0] else "unknown"
                Log.w(TAG, "===== DISCONNECTED ===== reason: $reason")
                _events.tryEmit(SocketEvent.Disconnected)
            }

            // Connect errors are only logged, not emitted; the socket keeps retrying under the
            // reconnection settings.
            s.on(Socket.EVENT_CONNECT_ERROR) { args ->
                val error = if (args.isNotEmpty()) args[0] else "Unknown"
                Log.e(TAG, "===== CONNECT ERROR ===== $error")
                if (error is Exception) Log.e(TAG, "Error details:", error)
            }

            // Server-side "connected" event
            s.on("connected") { args ->
                Log.i(TAG, "Server 'connected' event: ${args.firstOrNull()}")
            }

            s.on("message") { args ->
                Log.d(TAG, "message event: ${args.firstOrNull()}")
            }

            // Both new-message events share one handler, so collectors cannot tell which event a
            // message came from.
            s.on("chat_private:new_message") { args ->
                Log.i(TAG, "chat_private:new_message, args: ${args.size}")
                handleNewMessage(args)
            }

            s.on("chat:new_message") { args ->
                Log.i(TAG, "chat:new_message, args: ${args.size}")
                handleNewMessage(args)
            }

            s.on("achievement:received") { args ->
                Log.i(TAG, "achievement:received: ${args.firstOrNull()}")
            }

            s.on("achievement:progress") { args ->
                Log.i(TAG, "achievement:progress: ${args.firstOrNull()}")
            }

            Log.d(TAG, "Calling socket.connect()...")
            s.connect()
            // connect() starts the handshake asynchronously, so this may log false.
            Log.d(TAG, "socket.connect() called, connected=${s.connected()}")
            // These are set only after connect() returns; if anything above throws, socket stays
            // null and the next connect() starts over.
            socket = s
            socketUserId = sessionManager.userId
        } catch (e: Exception) {
            Log.e(TAG, "Socket connection failed", e)
        }
    }

    /**
     * Only the first argument counts: a JSONObject is used as is, a String such as "{\"id\":1}" is
     * parsed, and anything else or unparseable text is dropped silently.
     */
    private fun handleNewMessage(args: Array<out Any?>) {
        if (args.isEmpty()) return
        val data = when (val arg = args[0]) {
            is JSONObject -> arg
            is String -> try { JSONObject(arg) } catch (e: Exception) { null }
            else -> null
        } ?: return
        Log.i(TAG, "New message data: $data")
        _events.tryEmit(SocketEvent.NewMessage(data))
    }

    fun disconnect() {
        Log.d(TAG, "Disconnecting socket")
        socket?.disconnect()
        socket?.off()
        // With socket null, the next connect() always builds a new socket.
        socket = null
    }
}
