/*
 * Launches MainActivity under Robolectric with native graphics and waits for the feed. It then
 * prints the text of every text-bearing node in the unmerged semantics tree, one node per line.
 * Finally it draws the window's decor view into a bitmap and saves it as a PNG file.
 */
package com.cyledex.streamtiplive

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app, not a test: runs MainActivity in Robolectric, prints the text that its screen
 * shows and writes target/screen.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.awaitFeed()
        // The unmerged tree lists texts inside merged nodes separately, so each visible string is
        // printed on its own line.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString(" ")) }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The drawing runs on the UI thread, where the view hierarchy lives.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory, and its target directory must already
        // exist or opening the stream fails.
        val png = File("target/screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }
}
