/*
 * Draws one row of a lazy creator list. The row's creator is read from the captured list by index,
 * and its id is checked against the UI state's watchlist ids. A CreatorCard is then shown with the
 * captured click callbacks and a remembered watchlist toggle. The boxed invoke unboxes its
 * arguments and forwards them to the int invoke, which first decides from dirty flags whether the
 * row can be skipped.
 */
package com.cyledex.streamtiplive.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.cyledex.streamtiplive.model.CreatorProfile;
import com.cyledex.streamtiplive.ui.state.StreamTipUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class SearchItemContent extends Lambda<Unit> implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, Unit> $onCreatorClick;
    final Function1<? super CreatorProfile, Unit> $onTipClick;
    final StreamTipUiState $uiState;

    public SearchItemContent(List<CreatorProfile> items, StreamTipUiState uiState, Function1<? super CreatorProfile, Unit> onCreatorClick, Function1<? super CreatorProfile, Unit> onTipClick) {
        super(4);
        this.$items = items;
        this.$uiState = uiState;
        this.$onCreatorClick = onCreatorClick;
        this.$onTipClick = onTipClick;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // Unboxing throws NullPointerException if index or changed is null.
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public final void invoke(LazyItemScope scope, int index, Composer $composer, int $changed) {
        ComposerKt.sourceInformation($composer, "C152@7074L22:LazyDsl.kt#428nma");
        // Dirty flags: bits for the scope (0x6) and the index (0x30) decide whether the item can be skipped
        int dirty;
        // When the caller has not already settled the scope bit, the composer is asked: 4 means
        // changed and 2 means unchanged.
        if (($changed & 6) == 0) {
            dirty = ($composer.changed(scope) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.changed(index) ? 32 : 16;
        }
        // Example: $changed = 128 with scope and index unchanged gives dirty = 128|2|16 = 146, so
        // the row is skipped while the composer is skipping; with $changed = 0, dirty is 18, and
        // 18 & 147 is not 146, so the row runs.
        if ((dirty & 147) == 146 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        // An index outside the list throws IndexOutOfBoundsException.
        CreatorProfile creator = this.$items.get(index);
        $composer.startReplaceGroup(-1577353048);
        ComposerKt.sourceInformation($composer, "CN(creator)*181@8285L31,176@8029L306:StreamTipScreens.kt#7jjbj5");
        boolean isWatchlisted = this.$uiState.getWatchlistIds().contains(creator.getId());
        ComposerKt.sourceInformationMarkerStart($composer, -605063768, "CC(remember):StreamTipScreens.kt#9igjgp");
        // A new toggle is built only when uiState differs from the last composition or nothing is
        // stored yet, so otherwise CreatorCard gets the same instance.
        boolean invalid = $composer.changed(this.$uiState);
        Object toggleWatchlist = $composer.rememberedValue();
        if (invalid || toggleWatchlist == Composer.Companion.getEmpty()) {
            toggleWatchlist = new SearchToggleWatchlist(this.$uiState);
            $composer.updateRememberedValue(toggleWatchlist);
        }
        ComposerKt.sourceInformationMarkerEnd($composer);
        StreamTipScreensKt.CreatorCard(creator, isWatchlisted, this.$onCreatorClick, this.$onTipClick, (Function1<? super String, Unit>) toggleWatchlist, $composer, CreatorProfile.$stable);
        // Closes the group opened before the lookup, so it pairs with startReplaceGroup on every
        // path past the skip check.
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
