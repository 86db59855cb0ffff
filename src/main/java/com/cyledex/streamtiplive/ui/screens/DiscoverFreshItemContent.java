/*
 * Draws one creator row of a lazy list. The list calls it with an item scope, an index, the
 * composer and change flags. It first folds in whether the scope and index changed to decide
 * whether the row can be skipped. Otherwise it looks up the creator at that index and draws a
 * CreatorCard marked as watched or not, passing on the three callbacks held from construction. All
 * five constructor values are kept in final fields and read on every call.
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
 * Same row body as DiscoverLiveItemContent but with its own group key, so the two lists keep
 * separate composition groups.
 */
public final class DiscoverFreshItemContent extends Lambda<Unit> implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, Unit> $onCreatorClick;
    final Function1<? super String, Unit> $onToggleWatchlist;
    final Function1<? super CreatorProfile, Unit> $onTipClick;
    final StreamTipUiState $uiState;

    public DiscoverFreshItemContent(List<CreatorProfile> items, StreamTipUiState uiState, Function1<? super CreatorProfile, Unit> onCreatorClick, Function1<? super CreatorProfile, Unit> onTipClick, Function1<? super String, Unit> onToggleWatchlist) {
        // The 4 is the arity, matching the four parameters of Function4.
        super(4);
        this.$items = items;
        this.$uiState = uiState;
        this.$onCreatorClick = onCreatorClick;
        this.$onTipClick = onTipClick;
        this.$onToggleWatchlist = onToggleWatchlist;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // Unboxes the arguments for the int overload, so a null index or change flag throws
        // NullPointerException; the result is always Unit.INSTANCE.
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer $composer, int $changed) {
        ComposerKt.sourceInformation($composer, "C152@7074L22:LazyDsl.kt#428nma");
        // Dirty flags: bits for the scope (0x6) and the index (0x30) decide whether the item can be skipped
        int dirty;
        if (($changed & 6) == 0) {
            // 4 marks the scope as changed and 2 as unchanged. The composer is asked only when the
            // caller left both bits of 0x6 clear; otherwise the caller's bits stand.
            dirty = ($composer.changed(scope) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            // Same scheme for the index, one bit pair higher: 32 for changed, 16 for unchanged.
            dirty |= $composer.changed(index) ? 32 : 16;
        }
        // 147 is 0x93 and 146 is 0x92: the row is skipped only when scope and index are both
        // unchanged and bit 0x1 is clear.
        if ((dirty & 147) == 146 && $composer.getSkipping()) {
            // For example, $changed = 0x80 with scope and index unchanged gives 0x82, then 0x92,
            // which passes the test. With $changed = 0 the same case gives only 0x12 and the row
            // is drawn. Returning here also comes before traceEventStart and startReplaceGroup, so
            // nothing is left open.
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        // The index comes from the lazy list and must lie within items, otherwise List.get throws.
        CreatorProfile creator = this.$items.get(index);
        // Opened only after the creator lookup succeeds, and closed by the endReplaceGroup after
        // CreatorCard, so the card's content sits in its own group.
        $composer.startReplaceGroup(1829228127);
        ComposerKt.sourceInformation($composer, "CN(creator)*108@5098L292:StreamTipScreens.kt#7jjbj5");
        // The watchlist flag is recomputed from uiState's ids on every run rather than being
        // stored with the row.
        StreamTipScreensKt.CreatorCard(creator, this.$uiState.getWatchlistIds().contains(creator.getId()), this.$onCreatorClick, this.$onTipClick, this.$onToggleWatchlist, $composer, CreatorProfile.$stable);
        $composer.endReplaceGroup();
        // Checked again rather than remembered, pairing with the traceEventStart above under the
        // same condition.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
