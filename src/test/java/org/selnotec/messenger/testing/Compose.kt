package org.selnotec.messenger.testing

import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement

fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 15_000) = try {
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("\"$text\" not shown in:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
}

fun ComposeTestRule.waitForNoText(text: String, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

fun ComposeTestRule.click(text: String) {
    waitForText(text)
    onNodeWithText(text, substring = true).performClick()
}

/** Replaces the text of the field labelled [label]. */
fun ComposeTestRule.type(label: String, text: String) {
    waitUntil(15_000) { onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
}
