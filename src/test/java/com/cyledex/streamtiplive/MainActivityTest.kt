/*
 * Drives MainActivity through its user flows under Robolectric with native graphics, so colours
 * come from real drawn pixels. Covered are startup, the split of the discover list, search
 * filters, creator detail and tip drafts, the watchlist, settings and per-tab back stacks. Small
 * helpers find and click nodes by text. shownCreators reports which bundled creator names
 * currently have a node, so most checks state the exact set a screen lists.
 */
package com.cyledex.streamtiplive

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.cyledex.streamtiplive.ui.theme.DarkBackground
import com.cyledex.streamtiplive.ui.theme.LightBackground
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's jobs as a user meets them; a tall screen keeps every list row composed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+h2000dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * shownCreators filters this list, so its result always comes in this order, whatever order
     * the screen uses.
     */
    private val bundledCreators = listOf("Nova Jet", "Sable Cuts", "Civic Bloom", "Atlas Academy", "Relay Rook")

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun clickFirst(text: String) = rule.onAllNodesWithText(text)[0].performClick()
    private fun shown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size
    /**
     * A name counts once however many nodes carry it, since only count > 0 is checked.
     */
    private fun shownCreators() = bundledCreators.filter { count(it) > 0 }
    private fun switch(label: String) = rule.onNodeWithText(label)

    @Test
    fun startsOnDiscoverInTheDarkTheme() {
        // Waits for the feed before counting, so the list is not checked while loading.
        rule.awaitFeed()
        assertEquals(2, count("Discover")) // top bar title and tab
        shown("Watchlist", "Wallet", "Settings", "Live now", "Nova Jet", "Sable Cuts", "Relay Rook")
        shown("Twitch · Gaming · Live", "18420 viewers · 0.05 SOL draft")
        // This class sets up no feed server, so the launch ends in the unavailable fallback and
        // the bundled cards stay.
        rule.onNodeWithText("Production feed unavailable", substring = true).assertIsDisplayed()
        rule.onNodeWithContentDescription("Search").assertIsDisplayed()
        // Compares ARGB integers; backgroundColor draws the window and samples a pixel near its
        // left edge.
        assertEquals(DarkBackground.toArgb(), rule.backgroundColor())
    }

    @Test
    fun discoverSplitsLiveFromFreshAndShowsTheApiContract() {
        shown("Fresh discovery", "Civic Bloom")
        // The default filter is live only, so one of the five bundled names is missing from the
        // list.
        assertEquals(listOf("Nova Jet", "Sable Cuts", "Civic Bloom", "Relay Rook"), shownCreators())
        click("API contract")
        shown("StreamTip Live API contract", "GET /api/creators, GET /api/creators/{chainId}/{tokenAddress}, POST /api/tip-intents")
        click("Search & filters")
        shown("Search creators")
    }

    @Test
    fun searchFiltersByQueryCategoryPlatformAndLiveState() {
        click("Search & filters")
        // The search field is found as the only node that accepts text input.
        val field = rule.onNode(hasSetTextAction())
        field.performTextInput("music")
        assertEquals(listOf("Sable Cuts"), shownCreators())
        field.performTextClearance()
        click("Gaming")
        // Clicking a category chip selects it and narrows the list to that category.
        rule.onNodeWithText("Gaming").assertIsSelected()
        assertEquals(listOf("Nova Jet"), shownCreators())
        // Clicking the same chip again clears the category, and the full live list returns.
        click("Gaming")
        assertEquals(listOf("Nova Jet", "Sable Cuts", "Civic Bloom", "Relay Rook"), shownCreators())
        // The live filter starts on; turning it off lets the non-live creator appear in the
        // platform result next.
        switch("Live only").assertIsOn().performClick().assertIsOff()
        click("YouTube")
        assertEquals(listOf("Sable Cuts", "Atlas Academy"), shownCreators())
        // A second click clears the platform filter before the text query is tried.
        click("YouTube")
        field.performTextInput("relay")
        rule.onNodeWithContentDescription("Back").performClick()
        // The query typed in search still filters the discover list after leaving with Back.
        assertEquals(listOf("Relay Rook"), shownCreators())
    }

    @Test
    fun cardOpensDetailThenTipComposerQueuesADraft() {
        clickFirst("Open")
        // One match means only the detail screen's title carries this text.
        assertEquals(1, count("Creator detail"))
        rule.onNodeWithContentDescription("Back").assertIsDisplayed()
        shown("Nova Jet", "@novajetlive", "Linked surfaces", "Twitch · X · Discord", "Signal", "Primary fields")
        shown("Tip rate: 0.05 SOL draft", "Freshness: Updated 2 min ago", "Source: streamtip://creators/nova-jet")
        click("Tip now")
        shown("Tip composer", "Tip Nova Jet", "Amount: 0.05 SOL", "Thanks for the stream")
        click("0.10 SOL")
        // Picking a preset amount replaces the default shown in the amount label.
        shown("Amount: 0.10 SOL")
        click("Preview tip draft")
        shown("Queued 0.10 SOL draft for Nova Jet")
        click("Back")
        // The Back button on the composer returns to the creator's detail, not to the list.
        shown("Creator detail")
    }

    @Test
    fun watchlistFollowsTheCardToggles() {
        rule.onNodeWithContentDescription("Add Sable Cuts to watchlist").performClick()
        // After the toggle the button's description switches from Add to Remove and it reports as
        // on.
        rule.onNodeWithContentDescription("Remove Sable Cuts from watchlist").assertIsOn()
        click("Watchlist")
        assertEquals(listOf("Nova Jet", "Sable Cuts", "Civic Bloom", "Relay Rook"), shownCreators())
        rule.onNodeWithContentDescription("Remove Nova Jet from watchlist").performClick()
        // Removing from the watchlist tab takes that creator off the tab right away.
        assertEquals(listOf("Sable Cuts", "Civic Bloom", "Relay Rook"), shownCreators())
        // With the first creator removed, the first Tip button now belongs to the creator added at
        // the start.
        clickFirst("Tip")
        shown("Tip Sable Cuts")
    }

    @Test
    fun settingsSwitchTheThemeAndSourceMetadataAndOpenLegal() {
        click("Settings")
        switch("Guest mode").assertIsOn()
        switch("Dark mode").performClick().assertIsOff()
        // Turning dark mode off changes the drawn background to the light colour.
        assertEquals(LightBackground.toArgb(), rule.backgroundColor())
        // Source metadata starts shown, as the detail test expects; after this click the detail
        // keeps freshness but drops the source line.
        switch("Show source metadata").performClick()
        click("Legal & about")
        shown("Data model", "StreamTip Live API contract")
        click("Back")
        click("Discover")
        clickFirst("Open")
        shown("Freshness: Updated 2 min ago")
        assertEquals(0, count("Source: streamtip://creators/nova-jet"))
    }

    @Test
    fun eachTabKeepsItsOwnBackStack() {
        clickFirst("Open")
        click("Settings")
        click("Legal & about")
        assertEquals(1, count("Legal & about")) // the title
        // Legal belongs to the Settings tab, so that tab stays selected while Legal is open.
        rule.onNodeWithText("Settings").assertIsSelected()
        click("Discover")
        // Returning to Discover shows the detail that was open there, not the tab's root.
        shown("Creator detail")
        rule.onNodeWithText("Discover").assertIsSelected()
        rule.onNodeWithContentDescription("Back").performClick()
        // Two matches, title and tab, mean Back reached the discover root.
        assertEquals(2, count("Discover"))
        click("Settings")
        // Settings also kept its own stack, so Legal is still open there.
        shown("Data model")
        rule.onNodeWithContentDescription("Back").performClick()
        shown("Dark mode")
        // Back from Legal gives the settings root, where the title and tab both read Settings.
        assertEquals(2, count("Settings"))
    }
}
