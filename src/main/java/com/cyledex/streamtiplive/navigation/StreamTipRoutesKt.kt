@file:JvmName("StreamTipRoutesKt")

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

val streamTipBottomTabs: List<BottomTab> = listOf(
    BottomTab(StreamTipRoutes.Discover, "Discover", Icons.Default.Home),
    BottomTab(StreamTipRoutes.Watchlist, "Watchlist", Icons.Default.Bookmark),
    BottomTab(StreamTipRoutes.Wallet, "Wallet", Icons.Default.AccountBalanceWallet),
    BottomTab(StreamTipRoutes.Settings, "Settings", Icons.Default.Settings),
)

// Maps nested routes to the bottom tab they belong to.
fun topLevelRouteFor(route: String?): String = when {
    // With no current route yet, Discover is the tab to highlight.
    route == null -> StreamTipRoutes.Discover
    // Prefix checks match filled-in routes such as "creator/42", not only the template.
    route.startsWith("creator/") -> StreamTipRoutes.Discover
    route.startsWith("tip/") -> StreamTipRoutes.Discover
    route == StreamTipRoutes.Search -> StreamTipRoutes.Discover
    // Legal belongs under Settings; any other route, including unknown ones, is returned
    // unchanged.
    route == StreamTipRoutes.Legal -> StreamTipRoutes.Settings
    else -> route
}

val backIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack

val searchIcon: ImageVector = Icons.Default.Search

val infoIcon: ImageVector = Icons.Default.Info
