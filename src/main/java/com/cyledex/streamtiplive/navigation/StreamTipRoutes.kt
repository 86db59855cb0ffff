/*
 * Defines the screen route strings, builders that fill the creatorId placeholder, the four bottom
 * tabs, and a mapper from the current route to the tab that should appear selected. Creator
 * detail, tip and search screens fall under Discover, and legal falls under Settings.
 */
package com.cyledex.streamtiplive.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

object StreamTipRoutes {
    const val Discover = "discover"
    const val Watchlist = "watchlist"
    const val Wallet = "wallet"
    const val Settings = "settings"
    /**
     * The {creatorId} placeholder pairs with creatorDetailRoute, so a concrete route such as
     * "creator/abc" matches this pattern.
     */
    const val CreatorDetail = "creator/{creatorId}"
    const val TipComposer = "tip/{creatorId}"
    const val Search = "search"
    const val Legal = "legal"

    fun creatorDetailRoute(creatorId: String): String = "creator/$creatorId"

    fun tipComposerRoute(creatorId: String): String = "tip/$creatorId"
}

/**
 * Each tab route falls through topLevelRouteFor's else branch unchanged.
 */
val streamTipBottomTabs: List<BottomTab> = listOf(
    BottomTab(StreamTipRoutes.Discover, "Discover", Icons.Default.Home),
    BottomTab(StreamTipRoutes.Watchlist, "Watchlist", Icons.Default.Bookmark),
    BottomTab(StreamTipRoutes.Wallet, "Wallet", Icons.Default.AccountBalanceWallet),
    BottomTab(StreamTipRoutes.Settings, "Settings", Icons.Default.Settings),
)

// Maps nested routes to the bottom tab they belong to.
fun topLevelRouteFor(route: String?): String = when {
    route == null -> StreamTipRoutes.Discover
    // Prefix checks match both patterns and concrete ids, so "creator/abc" and "tip/abc" both map
    // to Discover.
    route.startsWith("creator/") -> StreamTipRoutes.Discover
    route.startsWith("tip/") -> StreamTipRoutes.Discover
    route == StreamTipRoutes.Search -> StreamTipRoutes.Discover
    route == StreamTipRoutes.Legal -> StreamTipRoutes.Settings
    else -> route
}

val backIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack

val searchIcon: ImageVector = Icons.Default.Search

val infoIcon: ImageVector = Icons.Default.Info
