/*
 * Builds the app's Compose shell: a themed scaffold with a top bar, a bottom tab bar and a
 * navigation host whose routes each render one screen over a single shared StreamTipUiState. On
 * first composition it loads creator cards from a JSON feed on the IO dispatcher. When that list
 * is non-empty it stores the cards in the shared state. Screens read creators through
 * creatorSource and narrow them with filterCreators. The top bar's title and buttons follow the
 * current back-stack route. signStreamTipSession asks a wallet, through the Mobile Wallet Adapter,
 * to sign a timestamped message, and turns each outcome into a WalletSessionResult.
 */
package com.cyledex.streamtiplive.ui

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.cyledex.streamtiplive.model.CreatorCategory
import com.cyledex.streamtiplive.model.CreatorFilter
import com.cyledex.streamtiplive.model.CreatorPlatform
import com.cyledex.streamtiplive.model.CreatorProfile
import com.cyledex.streamtiplive.model.LiveState
import com.cyledex.streamtiplive.navigation.StreamTipRoutes
import com.cyledex.streamtiplive.navigation.streamTipBottomTabs
import com.cyledex.streamtiplive.navigation.topLevelRouteFor
import com.cyledex.streamtiplive.ui.screens.CreatorDetailScreen
import com.cyledex.streamtiplive.ui.screens.DiscoverScreen
import com.cyledex.streamtiplive.ui.screens.LegalScreen
import com.cyledex.streamtiplive.ui.screens.SearchScreen
import com.cyledex.streamtiplive.ui.screens.SettingsScreen
import com.cyledex.streamtiplive.ui.screens.TipComposerScreen
import com.cyledex.streamtiplive.ui.screens.WalletScreen
import com.cyledex.streamtiplive.ui.screens.WatchlistScreen
import com.cyledex.streamtiplive.ui.state.StreamTipUiState
import com.cyledex.streamtiplive.ui.theme.StreamTipTheme
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender
import com.solana.mobilewalletadapter.clientlib.ConnectionIdentity
import com.solana.mobilewalletadapter.clientlib.MobileWalletAdapter
import com.solana.mobilewalletadapter.clientlib.RpcCluster
import com.solana.mobilewalletadapter.clientlib.TransactionResult
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Root composable. The ActivityResultSender it takes is handed on to the wallet session, which
 * needs it to launch the wallet app.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamTipApp(activityResultSender: ActivityResultSender) {
    val navController = rememberNavController()
    // remember keeps one StreamTipUiState for this composition, so every route below reads and
    // writes the same watchlist, filter, wallet and feed fields; it is not kept across process
    // death.
    val uiState = remember { StreamTipUiState() }
    // A wallet request launched in this scope is cancelled if StreamTipApp leaves the composition.
    val walletScope = rememberCoroutineScope()
    // Keyed on Unit, so the fetch runs once when the composable enters composition, not on each
    // recomposition. runCatching turns any network or JSON exception into a fallback message.
    // remoteCreators is only assigned on a non-empty result, so an empty or failed feed leaves it
    // as it was.
    LaunchedEffect(Unit) {
        uiState.feedStatus = "Loading production creator feed..."
        runCatching { fetchProductionCreators() }
            .onSuccess { creators ->
                if (creators.isNotEmpty()) {
                    uiState.remoteCreators = creators
                    uiState.feedStatus = "Loaded ${creators.size} cards from ${feedBaseUrl()}"
                } else {
                    uiState.feedStatus = "Production feed returned no cards; using bundled fallback."
                }
            }
            .onFailure { error ->
                uiState.feedStatus = "Production feed unavailable: ${error.message ?: "unknown error"}. Using bundled fallback."
            }
    }
    // Reading the back stack as State makes this composable recompose on every navigation, which
    // refreshes the title, the selected tab and the navigation icon below.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = backStackEntry?.destination?.route
    val selectedTopLevelRoute = topLevelRouteFor(currentRoute)
    // isTopLevel needs both conditions: the route is in the tab list, and topLevelRouteFor returns
    // it unchanged. If either fails, the top bar shows a back button instead of the blank slot.
    val isTopLevel = selectedTopLevelRoute == currentRoute && streamTipBottomTabs.any { it.route == currentRoute }
    val title = currentScreenTitle(currentRoute)

    StreamTipTheme(darkTheme = uiState.darkMode) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        if (isTopLevel) {
                            // Blank padded text fills the navigation slot on tab screens, so no
                            // back arrow appears there.
                            Text("", modifier = Modifier.padding(16.dp))
                        } else {
                            IconButton(onClick = { navController.popBackStack() }, content = StreamTipAppSlots.backButtonIcon)
                        }
                    },
                    actions = {
                        if (currentRoute != "search") {
                            // The search action is hidden while already on search, so repeated
                            // taps cannot stack further search entries.
                            IconButton(onClick = { navController.navigate("search") }, content = StreamTipAppSlots.searchButtonIcon)
                        }
                    },
                )
            },
            bottomBar = {
                NavigationBar {
                    streamTipBottomTabs.forEach { tab ->
                        NavigationBarItem(
                            selected = selectedTopLevelRoute == tab.route,
                            onClick = {
                                navController.navigate(tab.route) {
                                    // popUpTo the start destination with saveState, together with
                                    // launchSingleTop and restoreState, saves the back stack of
                                    // the tab being left and restores the chosen tab's saved
                                    // stack. This keeps one copy of each tab instead of growing
                                    // the stack with every tap.
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { Icon(tab.icon, contentDescription = tab.label) },
                            label = { Text(tab.label) },
                        )
                    }
                }
            },
            containerColor = MaterialTheme.colorScheme.background,
        ) { padding ->
            NavHost(
                navController = navController,
                startDestination = "discover",
                modifier = Modifier.padding(padding),
            ) {
                // Discover and search filter the same source with the same filter, so they always
                // agree on which creators are visible; the list is recomputed whenever the route
                // recomposes.
                composable("discover") {
                    val visibleCreators = filterCreators(uiState.creatorSource(), uiState.creatorFilter())
                    DiscoverScreen(
                        uiState = uiState,
                        creators = visibleCreators,
                        onCreatorClick = { navController.navigate(StreamTipRoutes.creatorDetailRoute(it)) },
                        onTipClick = { navController.navigate(StreamTipRoutes.tipComposerRoute(it)) },
                        onSearchClick = { navController.navigate("search") },
                        onWatchlistToggle = { uiState.toggleWatchlist(it) },
                    )
                }
                composable("search") {
                    val visibleCreators = filterCreators(uiState.creatorSource(), uiState.creatorFilter())
                    SearchScreen(
                        uiState = uiState,
                        creators = visibleCreators,
                        onBack = { navController.popBackStack() },
                        onCreatorClick = { navController.navigate(StreamTipRoutes.creatorDetailRoute(it)) },
                        onTipClick = { navController.navigate(StreamTipRoutes.tipComposerRoute(it)) },
                    )
                }
                // orEmpty gives the detail screen an empty id rather than null if the argument is
                // absent. The tip and watchlist callbacks reuse that same id.
                composable(
                    route = "creator/{creatorId}",
                    arguments = listOf(navArgument("creatorId") { type = NavType.StringType }),
                ) { entry ->
                    val creatorId = entry.arguments?.getString("creatorId").orEmpty()
                    CreatorDetailScreen(
                        creatorId = creatorId,
                        uiState = uiState,
                        onBack = { navController.popBackStack() },
                        onTipClick = { navController.navigate(StreamTipRoutes.tipComposerRoute(creatorId)) },
                        onWatchlistToggle = { uiState.toggleWatchlist(creatorId) },
                    )
                }
                composable(
                    route = "tip/{creatorId}",
                    arguments = listOf(navArgument("creatorId") { type = NavType.StringType }),
                ) { entry ->
                    val creatorId = entry.arguments?.getString("creatorId").orEmpty()
                    // onPreviewDraft looks up the display name at tap time, so a creator missing
                    // from the current source falls back to the generic phrase in creatorNameFor.
                    TipComposerScreen(
                        creatorId = creatorId,
                        uiState = uiState,
                        onBack = { navController.popBackStack() },
                        onPreviewDraft = { uiState.previewTip(creatorNameFor(creatorId, uiState.creatorSource())) },
                    )
                }
                composable("watchlist") {
                    // Only creators in the current source whose id is in watchlistIds are shown; a
                    // saved id with no matching creator produces no card. The search filter is not
                    // applied here.
                    WatchlistScreen(
                        uiState = uiState,
                        creators = uiState.creatorSource().filter { it.id in uiState.watchlistIds },
                        onCreatorClick = { navController.navigate(StreamTipRoutes.creatorDetailRoute(it)) },
                        onTipClick = { navController.navigate(StreamTipRoutes.tipComposerRoute(it)) },
                        onWatchlistToggle = { uiState.toggleWatchlist(it) },
                    )
                }
                // walletMessage is set before the coroutine launches, so the screen shows progress
                // while the wallet app is in front.
                composable("wallet") {
                    WalletScreen(
                        uiState = uiState,
                        onWalletConnect = {
                            uiState.walletMessage = "Opening wallet for signed-message identity..."
                            // Applies the signed session, or its failure, to walletStatus and
                            // walletMessage.
                            walletScope.launch { uiState.signWalletSession(activityResultSender) }
                        },
                        onWalletDisconnect = { uiState.disconnectWallet() },
                        onLegalClick = { navController.navigate("legal") },
                    )
                }
                composable("settings") {
                    SettingsScreen(
                        uiState = uiState,
                        onLegalClick = { navController.navigate("legal") },
                    )
                }
                composable("legal") {
                    LegalScreen(uiState = uiState, onBack = { navController.popBackStack() })
                }
            }
        }
    }
}

/**
 * Linear search by id. An unknown or empty id returns the placeholder phrase, so the tip preview
 * always has a name to show.
 */
private fun creatorNameFor(creatorId: String, creators: List<CreatorProfile>): String =
    creators.firstOrNull { it.id == creatorId }?.name ?: "that creator"

/**
 * Four filters run lazily in sequence, each creator passing through the whole chain before toList.
 * liveOnly keeps both Live and Scheduled creators, and a null category or platform means no
 * restriction. Example: liveOnly true, category null, query " chess " keeps a Live creator whose
 * headline contains "Chess".
 */
private fun filterCreators(
    creators: List<CreatorProfile>,
    filter: CreatorFilter,
): List<CreatorProfile> = creators
    .asSequence()
    .filter { creator ->
        !filter.liveOnly ||
            creator.liveState == LiveState.Live ||
            creator.liveState == LiveState.Scheduled
    }
    .filter { creator -> filter.category == null || creator.category == filter.category }
    .filter { creator -> filter.platform == null || creator.platform == filter.platform }
    .filter { creator ->
        val query = filter.searchQuery.trim()
        // The query is trimmed, so a whitespace-only query matches everyone. Otherwise a
        // case-insensitive substring in any of the six text fields is enough.
        query.isEmpty() || listOf(
            creator.name,
            creator.handle,
            creator.headline,
            creator.summary,
            creator.platform.label,
            creator.category.label,
        ).any { it.contains(query, ignoreCase = true) }
    }
    .toList()

// The feed's base address; the system property "streamtip.feedBaseUrl" points it elsewhere, such
// as a server on this machine.
private fun feedBaseUrl(): String = System.getProperty("streamtip.feedBaseUrl") ?: "https://tipfeed.example"

/**
 * Reads the whole response into memory on the IO dispatcher. An HTTP error, bad JSON, a missing
 * "data" array or a non-object entry throws to the caller's runCatching. Other fields use opt
 * lookups, so an absent field takes its default instead of failing.
 */
private suspend fun fetchProductionCreators(): List<CreatorProfile> = withContext(Dispatchers.IO) {
    val url = URL("${feedBaseUrl()}/api/creators?limit=8")
    val payload = url.readBytes().toString(Charsets.UTF_8)
    val root = JSONObject(payload)
    val data = root.getJSONArray("data")
    (0 until data.length()).map { index ->
        val item = data.getJSONObject(index)
        val source = item.optJSONObject("source")
        // A blank name gets a 1-based placeholder number: the entry at index 2 is numbered 3.
        val rawName = item.optString("displayName").ifBlank { "Solana creator ${index + 1}" }
        val platformString = item.optString("platform").lowercase()
        // Unknown platforms fall back to Twitch.
        val platform = when (platformString) {
            "youtube" -> CreatorPlatform.YouTube
            "tiktok" -> CreatorPlatform.TikTok
            "twitter", "telegram" -> CreatorPlatform.Kick
            else -> CreatorPlatform.Twitch
        }
        // A blank id becomes remote-<index>. Duplicate ids are not removed, and creatorNameFor
        // returns the first match.
        val id = item.optString("id").ifBlank { "remote-$index" }
        // A name not starting with @ becomes a handle: it is lowercased, everything but a-z and
        // 0-9 is stripped, and it is cut to 18 characters. For example "Cool Cat Live!" becomes
        // "@coolcatlive", and a name with no such characters leaves a bare "@". The freshness
        // fallback only applies when "freshness" is absent or not an object; an object without
        // observedAt yields an empty string.
        CreatorProfile(
            id = id,
            name = rawName,
            handle = if (rawName.startsWith("@")) rawName else "@${rawName.lowercase().replace(Regex("[^a-z0-9]+"), "").take(18)}",
            platform = platform,
            category = CreatorCategory.IRL,
            liveState = LiveState.Live,
            headline = item.optString("status").ifBlank { "Public Solana profile signal" },
            summary = item.optString("summary").ifBlank { "Solana-linked creator/community profile from the production API." },
            viewerCount = 0,
            tipRate = "0.05 SOL draft",
            freshness = item.optJSONObject("freshness")?.optString("observedAt") ?: "Loaded from production",
            sourceUrl = source?.optString("url") ?: "https://tipfeed.example",
            socials = listOf(item.optString("platform").ifBlank { "source" }),
        )
    }
}

/**
 * Exact tab routes are matched first. Parameterized routes are matched by prefix because the back
 * stack reports the pattern, such as creator/{creatorId}. A null or unknown route shows Discover.
 */
private fun currentScreenTitle(route: String?): String {
    return when (route) {
        "search" -> "Search & filters"
        "watchlist" -> "Watchlist"
        "wallet" -> "Wallet"
        "settings" -> "Settings"
        "legal" -> "Legal & about"
        else -> when {
            route?.startsWith("creator/") == true -> "Creator detail"
            route?.startsWith("tip/") == true -> "Tip composer"
            else -> "Discover"
        }
    }
}

/**
 * Opens the wallet on mainnet and asks it to sign a message carrying the current time. It always
 * returns a WalletSessionResult: each adapter outcome maps to a status, and any thrown exception
 * becomes a failed result instead of propagating.
 */
internal suspend fun signStreamTipSession(
    activityResultSender: ActivityResultSender,
): WalletSessionResult {
    val adapter = MobileWalletAdapter(
        connectionIdentity = ConnectionIdentity(
            identityUri = Uri.parse("https://tipapp.example"),
            iconUri = Uri.parse("favicon.ico"),
            identityName = "StreamTip Live",
        ),
    )
    adapter.rpcCluster = RpcCluster.MainnetBeta
    // The millisecond timestamp makes each signing request's message different.
    val message = "StreamTip Live signed identity ${System.currentTimeMillis()}".encodeToByteArray()
    return try {
        when (
            val result = adapter.transact(activityResultSender) {
                // Only the first authorized account is used. With no accounts, the block returns
                // early with a blocked status, and that result still arrives as a
                // TransactionResult.Success payload.
                val account = it.accounts.firstOrNull()
                    ?: return@transact WalletSessionResult(
                        status = "Signature blocked",
                        error = "Wallet returned no account",
                    )
                signMessagesDetached(messages = arrayOf(message), addresses = arrayOf(account.publicKey))
                WalletSessionResult(
                    status = "Signed-message identity active",
                    address = account.publicKey.toPreview(),
                    signature = "Detached signature returned by wallet",
                )
            }
        ) {
            is TransactionResult.Success -> result.payload
            is TransactionResult.NoWalletFound -> WalletSessionResult(
                status = "Wallet not found",
                error = "Install or unlock a Solana Mobile compatible wallet.",
            )
            is TransactionResult.Failure -> WalletSessionResult(
                status = "Signature blocked",
                error = result.message,
            )
        }
    } catch (e: Exception) {
        WalletSessionResult(
            status = "Wallet request failed",
            error = e.message ?: "Unknown wallet adapter error",
        )
    }
}

/**
 * The preview is the first 18 Base64 characters with padding removed; an empty key shows
 * "unknown".
 */
private fun ByteArray.toPreview(): String =
    if (isEmpty()) "unknown" else Base64.getEncoder().encodeToString(this).replace("=", "").take(18)
