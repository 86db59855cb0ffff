/*
 * Unit tests with no activity running, covering the rules the screens rely on. They check how the
 * bundled catalog is filtered, how routes map to their top-level tab, tip amount labels and
 * watchlist toggling on a bare StreamTipUiState, and the activity helper functions.
 */
package com.cyledex.streamtiplive

import androidx.activity.closeQuietly
import androidx.activity.setOfTwo
import androidx.activity.shutdownExecutor
import com.cyledex.streamtiplive.data.FakeStreamTipCatalog
import com.cyledex.streamtiplive.model.CreatorCategory
import com.cyledex.streamtiplive.model.CreatorFilter
import com.cyledex.streamtiplive.model.CreatorPlatform
import com.cyledex.streamtiplive.navigation.StreamTipRoutes
import com.cyledex.streamtiplive.navigation.topLevelRouteFor
import com.cyledex.streamtiplive.ui.state.StreamTipUiState
import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.ForkJoinPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules that the screens rest on, without the app around them. */
class RulesTest {
    /**
     * Returns creator names in the order the catalog filter yields them.
     */
    private fun names(filter: CreatorFilter) = FakeStreamTipCatalog.filterCreators(filter).map { it.name }

    @Test
    fun filterCreatorsNeedsAllFourConditions() {
        // The default filter is live only and drops the one creator that is not live.
        assertEquals(listOf("Nova Jet", "Sable Cuts", "Civic Bloom", "Relay Rook"), names(CreatorFilter()))
        assertEquals(5, names(CreatorFilter(liveOnly = false)).size)
        assertEquals(listOf("Sable Cuts"), names(CreatorFilter(category = CreatorCategory.Music)))
        assertEquals(listOf("Sable Cuts", "Atlas Academy"), names(CreatorFilter(liveOnly = false, platform = CreatorPlatform.YouTube)))
        // Surrounding spaces and letter case in the query are ignored, and the result matches the
        // YouTube platform filter above.
        assertEquals(listOf("Sable Cuts", "Atlas Academy"), names(CreatorFilter(liveOnly = false, searchQuery = "  yOu ")))
        // Conditions combine with AND: a gaming category and a query for music leave nothing.
        assertEquals(emptyList<String>(), names(CreatorFilter(category = CreatorCategory.Gaming, searchQuery = "music")))
    }

    @Test
    fun nestedRoutesBelongToTheirTab() {
        // A null route falls back to the Discover tab.
        assertEquals(StreamTipRoutes.Discover, topLevelRouteFor(null))
        assertEquals(StreamTipRoutes.Discover, topLevelRouteFor(StreamTipRoutes.creatorDetailRoute("42")))
        assertEquals(StreamTipRoutes.Discover, topLevelRouteFor(StreamTipRoutes.tipComposerRoute("42")))
        assertEquals(StreamTipRoutes.Discover, topLevelRouteFor(StreamTipRoutes.Search))
        assertEquals(StreamTipRoutes.Settings, topLevelRouteFor(StreamTipRoutes.Legal))
        assertEquals(StreamTipRoutes.Wallet, topLevelRouteFor(StreamTipRoutes.Wallet))
        // A route the mapping does not know is returned unchanged.
        assertEquals("elsewhere", topLevelRouteFor("elsewhere"))
    }

    @Test
    fun tipAmountsAreHundredthsOfASolAndWatchlistTogglesBack() {
        val state = StreamTipUiState()
        // tipAmount counts hundredths of a SOL: 7 becomes 0.07 SOL and 10 becomes 0.10 SOL, always
        // with two decimals.
        assertEquals(listOf("0.01 SOL", "0.05 SOL", "0.10 SOL", "0.25 SOL", "0.07 SOL"), listOf(1, 5, 10, 25, 7).map {
            state.tipAmount = it
            state.tipAmountLabel()
        })
        val watched = state.watchlistIds
        state.toggleWatchlist("sable-cuts")
        assertEquals(watched + "sable-cuts", state.watchlistIds)
        state.toggleWatchlist("sable-cuts")
        // A second toggle of the same id restores the original ids, so toggling is its own
        // inverse.
        assertEquals(watched, state.watchlistIds)
    }

    @Test
    fun activityHelpersDoWhatTheySay() {
        assertEquals(setOf("a", "b"), setOfTwo("a", "b"))
        // Set.of throws IllegalArgumentException for equal elements and NullPointerException for a
        // null.
        assertThrows(IllegalArgumentException::class.java) { setOfTwo("a", "a") }
        assertThrows(NullPointerException::class.java) { setOfTwo("a", null) }

        var closed = false
        // A Closeable is AutoCloseable, so closeQuietly takes its first branch and calls close.
        closeQuietly(Closeable { closed = true })
        assertTrue(closed)
        val executor = Executors.newSingleThreadExecutor()
        closeQuietly(executor)
        assertTrue(executor.isTerminated)
        // A String matches no branch and reaches the throwing else.
        assertThrows(IllegalArgumentException::class.java) { closeQuietly("text") }

        shutdownExecutor(ForkJoinPool.commonPool())
        // The common pool is skipped, so it is not shut down.
        assertFalse(ForkJoinPool.commonPool().isShutdown)
        // An interrupted wait forces the running task to stop and leaves the interrupt flag set.
        val busy = Executors.newSingleThreadExecutor()
        // The long sleep keeps the only worker busy, so the executor cannot terminate unless its
        // task is interrupted.
        busy.submit { Thread.sleep(60_000) }
        // With the flag already set, the first awaitTermination throws InterruptedException at
        // once. shutdownNow then interrupts the sleeping task and the next wait sees termination.
        Thread.currentThread().interrupt()
        shutdownExecutor(busy)
        // Thread.interrupted also clears the flag, so later tests on this thread do not inherit
        // it.
        assertTrue(Thread.interrupted())
        assertTrue(busy.isTerminated)
    }
}
