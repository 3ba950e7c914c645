/*
 * Hilt singleton bindings for networking. A Json that ignores unknown keys feeds Retrofit's
 * converter. Retrofit runs on the main OkHttpClient, which adds the auth interceptor and the token
 * authenticator and, when an account is signed in, an HTTP cache in that account's folder. Each
 * API interface is created from that one Retrofit. A second client, tagged CoilOkHttpClient, has
 * the same auth pieces but no HTTP cache.
 */
package org.selnotec.messenger.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.selnotec.messenger.BuildConfig
import org.selnotec.messenger.data.local.CacheManager
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.api.AchievementApi
import org.selnotec.messenger.data.remote.api.AuthApi
import org.selnotec.messenger.data.remote.api.ChatPrivateApi
import org.selnotec.messenger.data.remote.api.FeedApi
import org.selnotec.messenger.data.remote.api.ProfileApi
import org.selnotec.messenger.data.remote.api.StorageApi
import org.selnotec.messenger.data.remote.api.UserApi
import org.selnotec.messenger.data.remote.interceptor.AuthInterceptor
import org.selnotec.messenger.data.remote.interceptor.TokenAuthenticator
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Marks the OkHttpClient that Coil loads avatars with. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CoilOkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Keys the app does not model are skipped instead of failing the decoding.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    /**
     * The HTTP cache sits in the folder of the account signed in when the client is built.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        cacheManager: CacheManager,
        sessionManager: SessionManager,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .authenticator(tokenAuthenticator)
        .apply {
            // If no user is signed in when this singleton is built, the client gets no cache and
            // keeps that setting for as long as it lives.
            sessionManager.userId?.let {
                // 10L * 1024 * 1024 is 10,485,760 bytes, the largest size this cache may reach.
                cache(Cache(File(cacheManager.getUserCacheDir(it), "http"), 10L * 1024 * 1024))
            }
        }
        .build()

    /**
     * Coil's client leaves out the HTTP cache, because SelnotecApp gives Coil its own per-account
     * disk cache.
     */
    @Provides
    @Singleton
    @CoilOkHttpClient
    fun provideCoilOkHttpClient(
        authInterceptor: AuthInterceptor,
        tokenAuthenticator: TokenAuthenticator,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .authenticator(tokenAuthenticator)
        .build()

    /**
     * Every API created below shares this Retrofit, so each one uses the main client and
     * BuildConfig.BASE_URL.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Provides
    @Singleton
    fun provideAchievementApi(retrofit: Retrofit): AchievementApi = retrofit.create(AchievementApi::class.java)

    @Provides
    @Singleton
    fun provideChatPrivateApi(retrofit: Retrofit): ChatPrivateApi = retrofit.create(ChatPrivateApi::class.java)

    @Provides
    @Singleton
    fun provideFeedApi(retrofit: Retrofit): FeedApi = retrofit.create(FeedApi::class.java)

    @Provides
    @Singleton
    fun provideStorageApi(retrofit: Retrofit): StorageApi = retrofit.create(StorageApi::class.java)
}
