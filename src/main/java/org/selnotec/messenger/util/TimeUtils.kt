package org.selnotec.messenger.util

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Formats an ISO 8601 time string as local "HH:mm" time.
 * Returns an empty string for null or blank input.
 */
fun formatUtcToLocalTime(isoString: String?): String {
    if (isoString.isNullOrBlank()) return ""
    return try {
        // Parsing requires an offset or zone in the string; one without it throws and takes the
        // fallback.
        val zonedUtc = ZonedDateTime.parse(isoString)
        val localTime = zonedUtc.withZoneSameInstant(ZoneId.systemDefault())
        localTime.format(DateTimeFormatter.ofPattern("HH:mm"))
    } catch (e: Exception) {
        // Fallback for unparsable strings: first five characters after "T"
        isoString.substringAfter("T").take(5)
    }
}

/**
 * Formats last seen seconds into a dynamic readable string.
 * e.g., 10 -> "online"
 *       600 -> "last seen 10m ago"
 *       5940 -> "last seen 1h ago"
 *       158400 -> "last seen yesterday"
 *       172800 -> "last seen 2d ago"
 *       a week or more -> "last seen dd.MM.yyyy"
 */
fun formatLastSeen(secondsAgo: Int?): String {
    if (secondsAgo == null) return ""
    // Negative input also reports online.
    if (secondsAgo < 60) return "online"
    
    // Integer division truncates at each step, so 5940 s is 99 min and then 1h.
    val minutes = secondsAgo / 60
    if (minutes < 60) return "last seen ${minutes}m ago"
    
    val hours = minutes / 60
    if (hours < 24) return "last seen ${hours}h ago"
    
    val days = hours / 24
    // Covers 86400 to 172799 seconds.
    if (days == 1) return "last seen yesterday"
    if (days < 7) return "last seen ${days}d ago"
    
    // Display formatted calendar date when last seen a week or more ago
    val seenTime = Instant.now().minusSeconds(secondsAgo.toLong())
    // The date depends on the current clock and system zone.
    val seenDate = seenTime.atZone(ZoneId.systemDefault()).toLocalDate()
    return "last seen ${seenDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}"
}
