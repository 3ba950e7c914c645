package org.selnotec.messenger

import android.app.Application
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.selnotec.messenger.data.local.CacheManager
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.di.CoilOkHttpClient

/**
 * The Hilt application. It also builds Coil's image loader: avatars go through the Coil client,
 * and their disk cache lives in the signed-in account's own cache folder.
 */
@HiltAndroidApp(Application::class)
class SelnotecApp : Hilt_SelnotecApp(), ImageLoaderFactory {

    @Inject
    @field:CoilOkHttpClient
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var cacheManager: CacheManager

    /** The account whose folder the current loader caches into. */
    private var imageLoaderUserId: String? = null

    override fun newImageLoader(): ImageLoader {
        val userId = sessionManager.userId
        imageLoaderUserId = userId
        return ImageLoader.Builder(this)
            .okHttpClient(okHttpClient)
            .apply {
                if (userId != null) {
                    diskCache { DiskCache.Builder().directory(File(cacheManager.getUserCacheDir(userId), "coil")).build() }
                }
            }
            .build()
    }

    /**
     * Replaces Coil's loader when the active account is not the one it was built for.
     */
    fun resetImageLoaderIfNeeded() {
        if (sessionManager.userId != imageLoaderUserId) Coil.setImageLoader(newImageLoader())
    }
}
