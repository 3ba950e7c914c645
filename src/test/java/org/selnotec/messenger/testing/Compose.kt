package org.selnotec.messenger.testing

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

fun ComposeTestRule.until(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) = try {
    waitUntil(timeoutMillis, condition)
} catch (e: ComposeTimeoutException) {
    throw AssertionError("$what not seen in:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
}

fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    until(matcher.description) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForText(text: String) = waitFor(hasText(text, substring = true))

fun ComposeTestRule.waitForNoText(text: String) =
    until("no \"$text\"") { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

/**
 * Clicks the first clickable node with this text. One low on the screen (perhaps under the home
 * navigation bar) is first scrolled up within the column holding it; performScrollTo would move
 * the home pager too.
 */
fun ComposeTestRule.click(text: String) {
    val matcher = hasText(text) and hasClickAction()
    waitFor(matcher)
    val node = onAllNodes(matcher).onFirst()
    val rootHeight = onAllNodes(isRoot()).onFirst().fetchSemanticsNode().boundsInRoot.height
    // boundsInRoot is clipped to what shows, so the position is taken unclipped.
    val below = node.fetchSemanticsNode().run { positionInRoot.y + size.height / 2 } - rootHeight * 0.4f
    val scroller = onAllNodes(hasScrollAction() and hasAnyChild(matcher))
    if (below > 0 && scroller.fetchSemanticsNodes().isNotEmpty()) {
        scroller.onFirst().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, below) }
    }
    node.performClick()
}

/**
 * Lets the main looper's clock run until [text] shows: work the view models delay on
 * Dispatchers.Main (a debounce) waits on that clock, which Robolectric's paused looper holds still.
 */
fun ComposeTestRule.waitWithClockForText(text: String) =
    waitWithClock("\"$text\"") { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitWithClock(what: String, condition: () -> Boolean) {
    repeat(150) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    until(what, condition = condition)
}

fun ComposeTestRule.longPress(text: String, at: (width: Float, height: Float) -> Offset = { w, h -> Offset(w / 2, h / 2) }) {
    val matcher = hasText(text, substring = true) and hasClickAction()
    waitFor(matcher)
    onAllNodes(matcher).onFirst().performTouchInput { longClick(at(width.toFloat(), height.toFloat())) }
}

/** Replaces the text of the field labelled [label]. */
fun ComposeTestRule.type(label: String, text: String) {
    val matcher = hasSetTextAction() and hasText(label)
    waitFor(matcher)
    onAllNodes(matcher).onFirst().performTextReplacement(text)
}

/** Lets a shown snackbar time out (4 s of the compose clock), so it covers nothing. */
fun ComposeTestRule.dismissSnackbar() = mainClock.advanceTimeBy(5_000)
