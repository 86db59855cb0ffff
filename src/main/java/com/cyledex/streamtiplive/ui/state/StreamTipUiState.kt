/*
 * Holds the screen's state as Compose snapshot state, so composables that read a property
 * recompose when it is reassigned. The wallet methods switch walletStatus between Disconnected and
 * Connected, and most of them also set walletMessage. creatorFilter and creatorSource package the
 * current choices and data for list screens. tipAmountLabel formats tipAmount for previewTip.
 */
package com.cyledex.streamtiplive.ui.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.cyledex.streamtiplive.data.FakeStreamTipCatalog
import com.cyledex.streamtiplive.model.CreatorCategory
import com.cyledex.streamtiplive.model.CreatorFilter
import com.cyledex.streamtiplive.model.CreatorPlatform
import com.cyledex.streamtiplive.model.CreatorProfile
import com.cyledex.streamtiplive.model.WalletStatus

class StreamTipUiState {
    var guestMode by mutableStateOf(true)
    var darkMode by mutableStateOf(true)
    var showSourceMetadata by mutableStateOf(true)
    var filterLiveOnly by mutableStateOf(true)
    var selectedCategory by mutableStateOf<CreatorCategory?>(null)
    var selectedPlatform by mutableStateOf<CreatorPlatform?>(null)
    var searchQuery by mutableStateOf("")
    /**
     * Each change assigns a new immutable set rather than editing this one, which lets the
     * snapshot state notice it.
     */
    var watchlistIds by mutableStateOf(setOf("nova-jet", "civic-bloom", "relay-rook"))
    var walletStatus by mutableStateOf<WalletStatus>(WalletStatus.Disconnected)
    var walletMessage by mutableStateOf("No wallet request has been sent.")
    /**
     * While this is null, creatorSource uses the bundled catalog.
     */
    var remoteCreators by mutableStateOf<List<CreatorProfile>?>(null)
    var feedStatus by mutableStateOf("Using bundled creator cards until production data loads.")
    var tipAmount by mutableIntStateOf(5)
    var tipMemo by mutableStateOf("Thanks for the stream")
    var tipStatus by mutableStateOf("Preview only - no backend connected yet")

    fun watchlistFilter(): Set<String> = watchlistIds

    fun toggleWatchlist(creatorId: String) {
        // For example, toggling "a" in {"a","b"} gives {"b"}, and toggling "c" gives
        // {"a","b","c"}.
        watchlistIds = if (creatorId in watchlistIds) {
            watchlistIds - creatorId
        } else {
            watchlistIds + creatorId
        }
    }

    fun walletConnected(): Boolean = walletStatus is WalletStatus.Connected

    /**
     * Unlike the other wallet methods, this one leaves walletMessage unchanged.
     */
    fun connectLocalWallet() {
        walletStatus = WalletStatus.Connected(
            "StreamTip wallet session",
            "st1m...3x9f",
            "Local placeholder only",
        )
    }

    fun applyWalletResult(
        label: String,
        address: String,
        signedPreview: String,
        message: String,
    ) {
        walletStatus = WalletStatus.Connected(label, address, signedPreview)
        walletMessage = message
    }

    /**
     * A failure always drops any existing session back to Disconnected.
     */
    fun applyWalletFailure(message: String) {
        walletStatus = WalletStatus.Disconnected
        walletMessage = message
    }

    fun disconnectWallet() {
        walletStatus = WalletStatus.Disconnected
        walletMessage = "Wallet session cleared."
    }

    fun previewTip(creatorName: String) {
        // For example, tipAmount 5 and creatorName "X" give "Queued 0.05 SOL draft for X".
        tipStatus = "Queued ${tipAmountLabel()} draft for $creatorName"
    }

    fun creatorFilter(): CreatorFilter =
        CreatorFilter(
            category = selectedCategory,
            liveOnly = filterLiveOnly,
            platform = selectedPlatform,
            searchQuery = searchQuery,
        )

    /**
     * An empty remote list is not null, so it shows no creators instead of falling back to the
     * catalog.
     */
    fun creatorSource(): List<CreatorProfile> = remoteCreators ?: FakeStreamTipCatalog.creators

    // tipAmount is counted in hundredths of a SOL.
    fun tipAmountLabel(): String =
        when (tipAmount) {
            1 -> "0.01 SOL"
            5 -> "0.05 SOL"
            10 -> "0.10 SOL"
            25 -> "0.25 SOL"
            else -> "0.${tipAmount.toString().padStart(2, '0')} SOL"
        }
}
