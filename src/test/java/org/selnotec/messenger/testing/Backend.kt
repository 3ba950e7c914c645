/*
 * Test-side helpers that play other users against the stub backend. register makes a user with a
 * fresh login and logs it in. Most helpers below build a new Retrofit API for one user's bearer
 * token through api, call one endpoint inside runBlocking and unwrap the response's data. A failed
 * call shows up as a NullPointerException where the body is forced with !!, or as
 * IllegalStateException where check tests the status. login and tokenWorks instead report failure
 * as null or false.
 */
package org.selnotec.messenger.testing

import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.selnotec.messenger.data.remote.api.AuthApi
import org.selnotec.messenger.data.remote.api.ChatPrivateApi
import org.selnotec.messenger.data.remote.api.ProfileApi
import org.selnotec.messenger.data.remote.api.UserApi
import org.selnotec.messenger.data.remote.dto.ContactCreateRequestDto
import org.selnotec.messenger.data.remote.dto.BlacklistCreateRequestDto
import org.selnotec.messenger.data.remote.dto.PrivateMessageSendRequestDto
import org.selnotec.messenger.data.remote.dto.LoginRequestDto
import org.selnotec.messenger.data.remote.dto.RegisterRequestDto
import org.selnotec.messenger.di.NetworkModule
import java.util.concurrent.atomic.AtomicInteger

/**
 * The other side of a conversation: users made and driven through the app's own Retrofit APIs,
 * built as NetworkModule builds them, with a fixed bearer token instead of a stored session.
 */
object Backend {
    /**
     * token and refresh come from the login made right after registration.
     */
    data class User(val login: String, val password: String, val id: String, val token: String, val refresh: String)

    private val counter = AtomicInteger()
    val json = NetworkModule.provideJson()

    /**
     * Appends the counter and the last five digits of nanoTime without padding; for example,
     * counter 3 and nanoTime ending 41234 turn "alice" into "alice341234".
     */
    fun uniqueLogin(prefix: String) = "$prefix${counter.incrementAndGet()}${System.nanoTime() % 100000}"

    /**
     * Inline and reified so T::class.java resolves. Every call builds its own OkHttpClient, and
     * with a null token no Authorization header is added, as register and login need.
     */
    inline fun <reified T> api(token: String? = null): T {
        val client = OkHttpClient.Builder().apply {
            if (token != null) addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
        }.build()
        return NetworkModule.provideRetrofit(client, json).create(T::class.java)
    }

    /**
     * check throws when registration is refused. A separate login then fetches the ids and tokens.
     */
    fun register(prefix: String, password: String = "password1"): User = runBlocking {
        val login = uniqueLogin(prefix)
        val auth = api<AuthApi>()
        check(auth.register(RegisterRequestDto(login, password)).isSuccessful)
        val data = auth.login(LoginRequestDto(login, password)).body()!!.data
        User(login, password, data.userId, data.accessToken, data.refreshToken)
    }
}

/** Posts one of the stub's own controls (see stubs/server/server.js). */
fun Backend.stub(control: String, match: String? = null) {
    // The match query parameter is added only when one is given.
    val url = "https://dev.api.messenger.example/__stub/$control".toHttpUrl().newBuilder()
        .apply { if (match != null) addQueryParameter("match", match) }.build()
    // The control is sent as a POST with an empty body.
    val request = okhttp3.Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()
    OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) }
}

/** Ends every access token on the stub, so the next request gets a 401. */
fun Backend.expireAccessTokens() = stub("expire")

/**
 * Returns the chat id that send and history take.
 */
fun Backend.chat(from: Backend.User, to: Backend.User): String =
    runBlocking { api<ChatPrivateApi>(from.token).createChat(to.id).body()!!.data.chatId }

fun Backend.send(from: Backend.User, chatId: String, text: String): Int = runBlocking {
    api<ChatPrivateApi>(from.token).sendMessage(PrivateMessageSendRequestDto(chatId, text)).body()!!.data.messageId
}

/** The texts of a chat's history as [viewer] gets it, newest first. */
fun Backend.history(viewer: Backend.User, chatId: String): List<String?> =
    runBlocking { api<ChatPrivateApi>(viewer.token).getChatHistory(chatId).body()!!.data.items.map { it.content } }

fun Backend.chatIds(viewer: Backend.User): List<String> =
    runBlocking { api<ChatPrivateApi>(viewer.token).getChatList().body()!!.data.items.map { it.chatId } }

fun Backend.block(owner: Backend.User, target: Backend.User) = runBlocking {
    check(api<UserApi>(owner.token).addToBlacklist(BlacklistCreateRequestDto(userId = target.id)).isSuccessful)
}

/**
 * first throws NoSuchElementException when the chat isn't in the viewer's list.
 */
fun Backend.unread(viewer: Backend.User, chatId: String): Int = runBlocking {
    api<ChatPrivateApi>(viewer.token).getChatList().body()!!.data.items.first { it.chatId == chatId }.unreadCount
}

fun Backend.myProfile(user: Backend.User) = runBlocking { api<ProfileApi>(user.token).getMyProfile().body()!!.data }

fun Backend.addContact(owner: Backend.User, target: Backend.User) = runBlocking {
    check(api<UserApi>(owner.token).addContact(ContactCreateRequestDto(userId = target.id)).isSuccessful)
}

/** A new session's access token, or null when the server refuses the password. */
fun Backend.login(login: String, password: String): String? =
    runBlocking { api<AuthApi>().login(LoginRequestDto(login, password)).body()?.data?.accessToken }

/**
 * Any unsuccessful status, such as the refusal of a revoked token, gives false.
 */
fun Backend.tokenWorks(token: String): Boolean = runBlocking { api<ProfileApi>(token).getMyProfile().isSuccessful }
