/*
 * Animates the list to item 0, suspending until scrolling ends.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToLatest(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
