/*
 * Draws one chat message as a coloured bubble aligned by sender, with its text and a time line
 * below, and reports a long press to the caller.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.util.formatUtcToLocalTime

/**
 * One message: mine on the right in the primary colour, the other user's on the left. A long
 * press selects it for editing or deleting.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MessageBubble(item: MessageItemDto, isMine: Boolean, onLongPress: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
    ) {
        // Width is capped at 280dp so long text wraps. The background comes before the click
        // handling and the padding after it, so the whole rounded bubble, inner margin included,
        // takes the long press; the tap handler is empty, so a plain tap does nothing.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    if (isMine) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .combinedClickable(onClick = {}, onLongClick = onLongPress)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // Text colours pair with the bubble: onPrimary over primary for own messages,
            // onSurfaceVariant over surfaceVariant otherwise.
            val color = if (isMine) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
            Text(item.content ?: "", color = color)
            // An edited message gets the prefix "edited " before the formatted creation time; a
            // null content draws an empty text above.
            Text(
                (if (item.isEdited) "edited " else "") + formatUtcToLocalTime(item.createdAt),
                color = color,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
