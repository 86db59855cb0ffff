/*
 * Hosts the Compose UI on a single activity that draws edge to edge and passes one wallet-adapter
 * result sender down to StreamTipApp.
 */
package com.cyledex.streamtiplive

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.cyledex.streamtiplive.ui.StreamTipApp
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender

class MainActivity : ComponentActivity() {
    private lateinit var activityResultSender: ActivityResultSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate before setContent, so the UI always receives an already-initialized
        // sender.
        activityResultSender = ActivityResultSender(this)
        // Passing false lets content draw behind the system bars, so the Compose UI must apply the
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            StreamTipApp(
                activityResultSender = activityResultSender
            )
        }
    }
}
