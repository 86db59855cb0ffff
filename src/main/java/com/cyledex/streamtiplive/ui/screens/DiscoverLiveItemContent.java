/*
 * Draws one creator row of a lazy list, in the same way as its fresh-list counterpart but under
 * its own replace-group key. Each call takes the item scope, index, composer and caller change
 * flags. It builds a dirty mask that may let the composer skip the row. Otherwise it fetches the
 * creator at that index from $items and draws a CreatorCard. The card's watched state comes from
 * $uiState's watchlist ids, and its creator-click, tip-click and watchlist-toggle callbacks come
 * unchanged from the constructor.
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

/**
 * Item body for one creator row: draws a CreatorCard and takes all three click callbacks from its
 * constructor.
 */
public final class DiscoverLiveItemContent extends Lambda<Unit> implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, Unit> $onCreatorClick;
    final Function1<? super String, Unit> $onToggleWatchlist;
    final Function1<? super CreatorProfile, Unit> $onTipClick;
    final StreamTipUiState $uiState;

    public DiscoverLiveItemContent(List<CreatorProfile> items, StreamTipUiState uiState, Function1<? super CreatorProfile, Unit> onCreatorClick, Function1<? super CreatorProfile, Unit> onTipClick, Function1<? super String, Unit> onToggleWatchlist) {
        // The 4 is the arity expected of a Function4.
        super(4);
        this.$items = items;
        this.$uiState = uiState;
        this.$onCreatorClick = onCreatorClick;
        this.$onTipClick = onTipClick;
        this.$onToggleWatchlist = onToggleWatchlist;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // Unboxing bridge: a null index or change flag throws NullPointerException, and the result
        // is always Unit.INSTANCE.
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer $composer, int $changed) {
        ComposerKt.sourceInformation($composer, "C152@7074L22:LazyDsl.kt#428nma");
        // Dirty flags: bits for the scope (0x6) and the index (0x30) decide whether the item can be skipped
        int dirty;
        if (($changed & 6) == 0) {
            // 4 records the scope as changed and 2 as unchanged; the composer is asked only when
            // the caller left both bits of 0x6 clear.
            dirty = ($composer.changed(scope) ? 4 : 2) | $changed;
        } else {
            // Bits the caller already set are taken as given, so a caller that marks the scope
            // changed with 0x4 prevents the skip below.
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            // Index change is recorded as 32 and no change as 16; the composer is asked only when
            // the caller left 0x30 clear.
            dirty |= $composer.changed(index) ? 32 : 16;
        }
        // 147 is 0x93, masking bits 0x1, 0x2, 0x10 and 0x80; a result of 146 (0x92) means both
        // arguments are reported unchanged and 0x1 is clear, so the previous output is kept.
        if ((dirty & 147) == 146 && $composer.getSkipping()) {
            // Worked case: $changed = 0x80 with scope and index unchanged gives 0x80 | 2 | 16 =
            // 0x92, so a skipping composer keeps the old row. With $changed = 0 the same case
            // yields 0x12, which fails the test and redraws.
            $composer.skipToGroupEnd();
            return;
        }
        // Every traceEventStart here is matched by the traceEventEnd at the end, under the same
        // check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        // An index outside $items makes List.get throw IndexOutOfBoundsException here, before any
        // group is started.
        CreatorProfile creator = this.$items.get(index);
        // Paired with endReplaceGroup after CreatorCard; the skip path returns before this, so no
        // group is left unbalanced.
        $composer.startReplaceGroup(1874694376);
        ComposerKt.sourceInformation($composer, "CN(creator)*96@4571L292:StreamTipScreens.kt#7jjbj5");
        // The watchlist flag is read from uiState each time this body runs, so the card follows
        // changes to watchlistIds.
        StreamTipScreensKt.CreatorCard(creator, this.$uiState.getWatchlistIds().contains(creator.getId()), this.$onCreatorClick, this.$onTipClick, this.$onToggleWatchlist, $composer, CreatorProfile.$stable);
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
