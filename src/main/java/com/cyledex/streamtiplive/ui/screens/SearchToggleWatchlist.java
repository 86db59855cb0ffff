package com.cyledex.streamtiplive.ui.screens;

import com.cyledex.streamtiplive.ui.state.StreamTipUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Toggles a creator id in the watchlist of the given UI state
final class SearchToggleWatchlist implements Function1<String, Unit> {
    /**
     * Bound once in the constructor; SearchItemContent builds a new instance when the composer
     * reports that uiState changed.
     */
    final StreamTipUiState $uiState;

    SearchToggleWatchlist(StreamTipUiState uiState) {
        this.$uiState = uiState;
    }

    @Override
    public Unit invoke(String creatorId) {
        this.$uiState.toggleWatchlist(creatorId);
        return Unit.INSTANCE;
    }
}
