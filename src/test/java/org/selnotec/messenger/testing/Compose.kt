package org.selnotec.messenger.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForNoText(text: String, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

fun ComposeTestRule.click(text: String) {
    waitForText(text)
    onNodeWithText(text, substring = true).performClick()
}
