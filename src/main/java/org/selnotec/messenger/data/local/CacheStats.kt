/*
 * Byte counts per cache category; totalBytes adds the three together.
 */
package org.selnotec.messenger.data.local

data class CacheStats(
    val imagesBytes: Long = 0,
    val networkBytes: Long = 0,
    val otherBytes: Long = 0
) {
    val totalBytes: Long get() = imagesBytes + networkBytes + otherBytes
}
