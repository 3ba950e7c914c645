/*
 * Shows a circular user avatar. It builds a download address from a user id and a file id, then
 * loads the image through Coil with memory and disk caching keyed by that address. A colored
 * circle with the first letter of the display name appears whenever there is no address, the image
 * is still loading, or loading fails. UserAvatar relies on buildAvatarUrl for the address and on
 * InitialsAvatar for every state other than success, passing the same size and font size to both.
 */
package org.selnotec.messenger.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun UserAvatar(
    userId: String?,
    fileId: String?,
    displayName: String,
    size: Dp = 52.dp,
    fontSize: TextUnit = 20.sp,
) {
    // A null result, from a null or blank id, skips the image request and goes straight to
    // initials.
    val avatarUrl = buildAvatarUrl(userId, fileId)

    if (avatarUrl != null) {
        val context = LocalContext.current
        // Using the address as both cache keys means a changed fileId gives a new key and a fresh
        // download, while the same pair reuses the cached image.
        val imageRequest = ImageRequest.Builder(context)
            .data(avatarUrl)
            .memoryCacheKey(avatarUrl)
            .diskCacheKey(avatarUrl)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(false)
            .build()

        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = "Avatar",
            modifier = Modifier
                .size(size)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        ) {
            // Loading and empty states also show initials, so the placeholder and the error view
            // look the same.
            when (painter.state) {
                is AsyncImagePainter.State.Success -> {
                    SubcomposeAsyncImageContent()
                }
                is AsyncImagePainter.State.Error -> {
                    InitialsAvatar(displayName, size, fontSize)
                }
                else -> {
                    InitialsAvatar(displayName, size, fontSize)
                }
            }
        }
    } else {
        InitialsAvatar(displayName, size, fontSize)
    }
}

@Composable
fun InitialsAvatar(
    displayName: String,
    size: Dp = 52.dp,
    fontSize: TextUnit = 20.sp,
) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = displayName.take(1).uppercase(),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
        )
    }
}

fun buildAvatarUrl(userId: String?, fileId: String?): String? {
    // A fileId of "  " counts as blank here, so no address is built.
    if (userId.isNullOrBlank() || fileId.isNullOrBlank()) return null
    return "https://dev.api.chat.example/v1/storage/download/avatar/$userId?file_id=$fileId"
}
