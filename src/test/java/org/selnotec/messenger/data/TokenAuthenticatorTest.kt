/*
 * Builds the app's OkHttp client through NetworkModule, with AuthInterceptor and
 * TokenAuthenticator over the app's SessionManager. It checks what follows when every access token
 * expires: a refresh that rotates both tokens and retries the request, a refused refresh that
 * signs out, a refresh lost to the network that keeps the session, and four requests in flight
 * when one account's refresh is refused. Each test chooses what the refresh does through the
 * AuthApi Provider it passes in. That Provider normally creates AuthApi from the same retrofit,
 * but may throw or block instead.
 */
package org.selnotec.messenger.data

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.selnotec.messenger.data.remote.api.AuthApi
import org.selnotec.messenger.data.remote.api.ProfileApi
import org.selnotec.messenger.data.remote.interceptor.AuthInterceptor
import org.selnotec.messenger.data.remote.interceptor.TokenAuthenticator
import org.selnotec.messenger.di.NetworkModule
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.expireAccessTokens
import retrofit2.Retrofit
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/** The app's main client, built as NetworkModule builds it, against the stub. */
@RunWith(SelnotecTestRunner::class)
class TokenAuthenticatorTest {
    private val sessions = App.app.sessionManager
    /**
     * buildProfileApi sets this on each build, and the Provider lambdas read it only when a
     * refresh happens, so they use the Retrofit of the latest client.
     */
    private lateinit var retrofit: Retrofit
    /**
     * Being lazy, the client is built on first use inside the test, after the test has signed in.
     */
    private val profileApi by lazy { buildProfileApi { retrofit.create(AuthApi::class.java) } }

    /**
     * newBuilder keeps the interceptor, authenticator and cache that provideOkHttpClient set up,
     * and only adds the event listener.
     */
    private fun buildProfileApi(events: EventListener = EventListener.NONE, authApi: Provider<AuthApi>): ProfileApi {
        val client = NetworkModule.provideOkHttpClient(
            AuthInterceptor(sessions),
            TokenAuthenticator(sessions, authApi),
            App.app.cacheManager,
            sessions,
        ).newBuilder().eventListener(events).build()
        retrofit = NetworkModule.provideRetrofit(client, NetworkModule.provideJson())
        return retrofit.create(ProfileApi::class.java)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        val user = Backend.register("refresh")
        App.signIn(user)
        // After this, the saved access token is refused, so the first request gets a 401 and the
        // authenticator runs.
        Backend.expireAccessTokens()
        val response = profileApi.getMyProfile()
        assertTrue(response.isSuccessful)
        assertEquals(user.login, response.body()!!.data.login)
        // Both tokens differ from those saved at sign-in, so the session holds the refreshed pair.
        assertNotEquals(user.token, sessions.accessToken)
        assertNotEquals(user.refresh, sessions.refreshToken)
    }

    @Test
    fun failedRefreshSignsOut() = runBlocking {
        App.signIn(Backend.register("norefresh"))
        // With an invalid refresh token, the backend refuses the refresh.
        sessions.refreshToken = "revoked"
        Backend.expireAccessTokens()
        // The refused refresh leaves the original 401 for the caller, and the session is signed
        // out.
        assertEquals(401, profileApi.getMyProfile().code())
        assertFalse(sessions.isLoggedIn)
    }

    @Test
    fun refreshLostToTheNetworkKeepsTheSession() = runBlocking {
        App.signIn(Backend.register("offline"))
        Backend.expireAccessTokens()
        // SocketTimeoutException is an IOException, so the refresh fails like a network error
        // rather than a refusal.
        val offline = buildProfileApi { throw SocketTimeoutException("refresh timed out") }
        // The failure reaches the caller as a thrown IOException, while the session stays signed
        // in.
        assertTrue(runCatching { offline.getMyProfile() }.exceptionOrNull() is IOException)
        assertTrue(sessions.isLoggedIn)
    }

    @Test
    fun refusedRefreshDropsOnlyItsAccountAndFailsItsRequestsInFlight() = runBlocking {
        val alice = Backend.register("alice")
        App.signIn(alice)
        sessions.prepareNewAccountLogin()
        // Bob is added as a second account and is the active one, so only his tokens are affected.
        App.signIn(Backend.register("bob"))
        sessions.refreshToken = "revoked"
        Backend.expireAccessTokens()
        // The refresh waits until all four requests have had their 401 with bob's token.
        val refused = CountDownLatch(4)
        // The listener counts each 401 answer as soon as its headers arrive.
        val counting = object : EventListener() {
            override fun responseHeadersEnd(call: Call, response: Response) {
                if (response.code == 401) refused.countDown()
            }
        }
        // The refresh cannot proceed until all four requests have received their 401, or until 15
        // seconds pass, so all four are in flight with bob's token when his refresh is refused.
        val api = buildProfileApi(counting) {
            refused.await(15, TimeUnit.SECONDS)
            retrofit.create(AuthApi::class.java)
        }
        // The four calls run at once, since Retrofit's suspend calls are carried out on OkHttp's
        // dispatcher threads.
        val codes = List(4) { async { api.getMyProfile().code() } }.awaitAll()
        assertEquals(listOf(401, 401, 401, 401), codes)
        // Only bob's account is dropped, and alice, the one left, becomes the signed-in user.
        assertEquals(listOf(alice.id), sessions.getAccounts().map { it.userId })
        assertEquals(alice.id, sessions.userId)
    }
}
