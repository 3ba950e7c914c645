package org.selnotec.messenger.data

import kotlinx.coroutines.runBlocking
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
import javax.inject.Provider

/** The app's main client, built as NetworkModule builds it, against the stub. */
@RunWith(SelnotecTestRunner::class)
class TokenAuthenticatorTest {
    private val sessions = App.app.sessionManager
    private lateinit var retrofit: Retrofit
    private val profileApi by lazy { buildProfileApi { retrofit.create(AuthApi::class.java) } }

    private fun buildProfileApi(authApi: Provider<AuthApi>): ProfileApi {
        val client = NetworkModule.provideOkHttpClient(
            AuthInterceptor(sessions),
            TokenAuthenticator(sessions, authApi),
            App.app.cacheManager,
            sessions,
        )
        retrofit = NetworkModule.provideRetrofit(client, NetworkModule.provideJson())
        return retrofit.create(ProfileApi::class.java)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        val user = Backend.register("refresh")
        App.signIn(user)
        Backend.expireAccessTokens()
        val response = profileApi.getMyProfile()
        assertTrue(response.isSuccessful)
        assertEquals(user.login, response.body()!!.data.login)
        assertNotEquals(user.token, sessions.accessToken)
        assertNotEquals(user.refresh, sessions.refreshToken)
    }

    @Test
    fun failedRefreshSignsOut() = runBlocking {
        App.signIn(Backend.register("norefresh"))
        sessions.refreshToken = "revoked"
        Backend.expireAccessTokens()
        assertEquals(401, profileApi.getMyProfile().code())
        assertFalse(sessions.isLoggedIn)
    }

    @Test
    fun refreshLostToTheNetworkKeepsTheSession() = runBlocking {
        App.signIn(Backend.register("offline"))
        Backend.expireAccessTokens()
        val offline = buildProfileApi { throw SocketTimeoutException("refresh timed out") }
        assertTrue(runCatching { offline.getMyProfile() }.exceptionOrNull() is IOException)
        assertTrue(sessions.isLoggedIn)
    }
}
