/*
 * Runs the app against a local HTTP server whose status and body each test sets before launch, and
 * checks how the creator feed reacts. Before each test a catch-all handler is installed that
 * records every request URI and answers with the current status and body. The FEED system property
 * is pointed at the server's address. After each test the server stops and the earlier property
 * value is put back. start stores the response, launches MainActivity and blocks until the feed
 * reports success or fallback.
 */
package com.cyledex.streamtiplive

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The creator feed, pointed at a server on this machine that answers with the test's own JSON. */
@RunWith(RobolectricTestRunner::class)
class CreatorFeedTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Port 0 lets the system pick a free port, which is read back from server.address when the
     * property is set; a backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Read when the test instance is built, before serve overwrites the property, so stop can
     * restore it.
     */
    private val previousFeed = System.getProperty(FEED)
    private val requests = mutableListOf<String>()
    private var status = 200
    private var body = ""

    @Before
    fun serve() {
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            // The Content-Length comes from the encoded byte count, not the string length, so
            // non-ASCII text in a body is sized correctly.
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response body through use ends the exchange so the client sees a
            // complete reply.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(FEED, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        server.stop(0)
        System.setProperty(FEED, previousFeed)
    }

    /** Starts the app with the feed answering [status] and [body], and waits for the feed. */
    private fun start(status: Int, body: String): ActivityScenario<MainActivity> {
        this.status = status
        this.body = body
        // awaitFeed runs after the launch so the assertions that follow see the loaded or fallback
        // state, not the loading one.
        return ActivityScenario.launch(MainActivity::class.java).also { rule.awaitFeed() }
    }

    private fun shown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun loadedCardsReplaceTheBundledOnes() {
        start(
            200,
            """{"data":[
              {"id":"owl","displayName":"Night Owl TV!","platform":"YouTube","status":"Late show",
               "summary":"Talk","source":{"url":"https://owl.example/live"},"freshness":{"observedAt":"2026-12-01"}},
              {"displayName":" ","platform":"Rumble"}
            ]}""",
        )
        // Exactly one request, with this path and query, is expected per launch.
        assertEquals(listOf("/api/creators?limit=8"), requests)
        rule.onNodeWithText("Loaded 2 cards", substring = true).assertIsDisplayed()
        // Zero matches for a bundled name shows that loaded cards replace the bundled ones instead
        // of being added to them.
        assertEquals(0, count("Nova Jet"))
        shown("Night Owl TV!", "@nightowltv", "YouTube · IRL · Live", "Late show")
        // The second entry has a blank name and no id, so these texts check the values the app
        // fills in for it.
        shown("Solana creator 2", "@solanacreator2", "Twitch · IRL · Live", "Public Solana profile signal")
        // Index 1 is the Open button of the second card, so the detail checked next shows that
        // entry's generated id and the default freshness and source.
        rule.onAllNodesWithText("Open")[1].performClick()
        shown("Creator id: remote-1", "Freshness: Loaded from production", "Source: https://tipfeed.example")
    }

    @Test
    fun emptyFailedOrMalformedFeedKeepsTheBundledCards() {
        val unavailable = "Production feed unavailable: "
        // Three failing cases: an empty data array, a server error, and a body with no data key.
        // Each is expected to keep the bundled cards.
        listOf(
            Triple(200, """{"data":[]}""", "Production feed returned no cards; using bundled fallback."),
            Triple(500, "down", unavailable),
            Triple(200, """{"items":[]}""", unavailable),
        ).forEach { (status, body, message) ->
            start(status, body).use {
                // The scenario from start is closed by use after each case, so the next case
                // launches a fresh activity that fetches the new response.
                rule.onNodeWithText(message, substring = true).assertIsDisplayed()
                shown("Nova Jet")
            }
        }
    }

    private companion object {
        const val FEED = "streamtip.feedBaseUrl"
    }
}
