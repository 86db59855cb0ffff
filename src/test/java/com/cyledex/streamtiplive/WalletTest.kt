/*
 * Drives the Wallet tab of MainActivity under Robolectric and Compose, with each test starting
 * from that tab after the @Before click. installWallet registers an activity in the shadow package
 * manager so the wallet intent can resolve. signWith then clicks "Sign message", takes the
 * activity started for a result and sends back a chosen result code. It must run only after
 * installWallet, because with no wallet nothing is started for a result.
 */
package com.cyledex.streamtiplive

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun shown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }

    @Before
    fun openWalletTab() {
        click("Wallet")
    }

    /** Registers an app that answers the wallet's association intent. */
    private fun installWallet() {
        val wallet = ComponentName("org.example.wallet", "org.example.wallet.SignActivity")
        shadowOf(rule.activity.packageManager).apply {
            addActivityIfNotPresent(wallet)
            // The filter matches the ACTION_VIEW intent with the solana-wallet scheme that
            // transact builds, so its queryIntentActivities check finds this activity.
            addIntentFilterForActivity(wallet, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("solana-wallet") })
        }
    }

    /** Signs through the installed wallet, which answers [resultCode]. */
    private fun signWith(resultCode: Int) {
        click("Sign message")
        val activity = shadowOf(rule.activity)
        // The result goes to the launcher registered by ActivityResultSender, which resumes the
        // suspended resultCodeOf with this code.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, resultCode, null)
        // Waits for the coroutine and recomposition to finish before any text is asserted.
        rule.waitForIdle()
    }

    @Test
    fun signsThroughAnInstalledWalletThenDisconnects() {
        installWallet()
        signWith(Activity.RESULT_OK)
        shown("Connected: Signed wallet identity", "Detached signature returned by wallet", "Signed-message identity active")
        // The key is random on every run, so only the shape is checked: exactly 18 characters from
        // letters, digits, '+' and '/'.
        val addressPreview = Regex("[A-Za-z0-9+/]{18}")
        rule.onNode(SemanticsMatcher("an 18-character key preview") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { addressPreview.matches(it.text) }
        }).assertIsDisplayed()
        click("Disconnect")
        shown("Wallet session cleared.", "Wallet disconnected")
    }

    @Test
    fun missingOrDecliningWalletLeavesItDisconnected() {
        // No wallet is installed yet, so the intent cannot resolve, transact returns NoWalletFound
        // and no activity is launched.
        click("Sign message")
        shown("Wallet not found: Install or unlock a Solana Mobile compatible wallet.", "Wallet disconnected")
        installWallet()
        signWith(Activity.RESULT_CANCELED)
        // RESULT_CANCELED is 0, which is where "(result code 0)" comes from.
        shown("Signature blocked: The wallet declined the request (result code 0).", "Wallet disconnected")
    }
}
