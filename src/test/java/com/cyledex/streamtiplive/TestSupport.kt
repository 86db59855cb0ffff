/*
 * Shared Compose test extensions. awaitFeed blocks until feed status text appears. scrollTo brings
 * a lazy-list row into view and returns it. backgroundColor draws the activity window into a
 * bitmap and reads one pixel as the background colour.
 */
package com.cyledex.streamtiplive

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode

/** Waits until the creator feed, started with the app, has loaded or fallen back. */
fun ComposeTestRule.awaitFeed() = waitUntil(10_000) {
    // Either message ends the wait, so both a load and a fallback count. If neither appears within
    // 10 000 ms, waitUntil throws.
    onAllNodes(hasText("Production feed", substring = true) or hasText("Loaded ", substring = true))
        .fetchSemanticsNodes().isNotEmpty()
}

/** Scrolls the screen's lazy list to the node with [text] and returns that node. */
fun ComposeTestRule.scrollTo(text: String): SemanticsNodeInteraction {
    // onNode expects exactly one scrollable list on screen and fails if there are none or several.
    onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
    return onNodeWithText(text)
}

/** The colour that the window shows at its left edge, half way down: the screen's background. */
fun AndroidComposeTestRule<*, out ComponentActivity>.backgroundColor(): Int {
    // Waiting for idle lets recomposition, such as after a theme switch, finish before the window
    // is drawn.
    waitForIdle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    runOnUiThread { view.draw(Canvas(bitmap)) }
    // The pixel is 2 px in from the left and halfway down; for a window 2000 px tall that is row
    // 1000.
    return bitmap.getPixel(2, view.height / 2)
}
