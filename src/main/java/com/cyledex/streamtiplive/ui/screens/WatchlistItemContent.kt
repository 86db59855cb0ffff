/*
 * Draws one watchlist row by taking the creator at the given position in a fixed list and passing
 * it to CreatorCard as watchlisted, with the three callbacks passed on unchanged.
 */
package com.cyledex.streamtiplive.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.cyledex.streamtiplive.model.CreatorProfile

internal class WatchlistItemContent(
    private val items: List<CreatorProfile>,
    private val onCreatorClick: (CreatorProfile) -> Unit,
    private val onTipClick: (CreatorProfile) -> Unit,
    private val onToggleWatchlist: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        CreatorCard(
            creator = items[index],
            isWatchlisted = true,
            onCreatorClick = onCreatorClick,
            onTipClick = onTipClick,
            onToggleWatchlist = onToggleWatchlist,
        )
    }
}
