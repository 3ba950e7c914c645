/*
 * Measures and clears caches for the user returned by SessionManager.userId; with no user, stats
 * are all zero and every clear call returns without doing anything. Each user has a folder named
 * user_ plus the id in the app cache directory, with coil and http subfolders, while a shared
 * image_cache folder and the app-wide Coil loader's caches are counted or cleared alongside.
 */
package org.selnotec.messenger.data.local

import android.content.Context
import coil.Coil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Менеджер кэша аккаунта.
 *
 * Каждый аккаунт имеет свою папку кэша: cacheDir/user_{userId}/
 * Внутри:
 *   - coil/   → кэш изображений Coil
 *   - http/   → кэш сетевых запросов
 */
@Singleton
class CacheManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager
) {

    fun getCacheStats(): CacheStats {
        val userId = sessionManager.userId ?: return CacheStats()
        val userCacheDir = getUserCacheDir(userId)

        val coilDir = File(userCacheDir, "coil")
        val httpDir = File(userCacheDir, "http")

        // Считаем размеры
        val imagesBytes = dirSize(coilDir) +
                dirSize(File(context.cacheDir, "image_cache"))
        val networkBytes = dirSize(httpDir)
        // Remainder of the user folder after removing the two subfolders, e.g. 500 total minus 300
        // coil minus 150 http gives 50; each size is a separate walk, so it is clamped at zero
        // below.
        val otherBytes = dirSize(userCacheDir) - dirSize(coilDir) - dirSize(httpDir)

        return CacheStats(
            imagesBytes = imagesBytes,
            networkBytes = networkBytes,
            otherBytes = otherBytes.coerceAtLeast(0)
        )
    }

    fun clearImageCache() {
        val userId = sessionManager.userId ?: return
        val coilDir = File(getUserCacheDir(userId), "coil")
        deleteDir(coilDir)

        // Очищаем кэш Coil в памяти и на диске
        Coil.imageLoader(context).memoryCache?.clear()
        Coil.imageLoader(context).diskCache?.clear()

        // Очищаем стандартный кэш изображений
        deleteDir(File(context.cacheDir, "image_cache"))
    }

    fun clearNetworkCache() {
        val userId = sessionManager.userId ?: return
        val httpDir = File(getUserCacheDir(userId), "http")
        deleteDir(httpDir)
    }

    fun clearAllCache() {
        val userId = sessionManager.userId ?: return
        deleteDir(getUserCacheDir(userId))

        Coil.imageLoader(context).memoryCache?.clear()
        Coil.imageLoader(context).diskCache?.clear()
        deleteDir(File(context.cacheDir, "image_cache"))
    }

    fun getUserCacheDir(userId: String): File {
        val dir = File(context.cacheDir, "user_$userId")
        // Also runs on read paths, so getCacheStats leaves an empty folder behind.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun dirSize(dir: File): Long {
        if (!dir.exists()) return 0
        // Only regular files add their length; a missing folder counts as zero.
        return dir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
    }

    private fun deleteDir(dir: File) {
        if (dir.exists()) dir.deleteRecursively()
    }
}
