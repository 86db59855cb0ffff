/*
 * Holds a fixed, in-memory catalog of creator profiles, tip presets and app metadata, with no
 * backend behind it. filterCreators narrows the fixed creators list with a CreatorFilter and
 * returns matches in catalog order. watchlist reuses entries from that same list by position.
 * Every value is built once, when the object is first accessed, and is held in read-only vals.
 */
package com.cyledex.streamtiplive.data

import com.cyledex.streamtiplive.model.AppMetadata
import com.cyledex.streamtiplive.model.CreatorCategory
import com.cyledex.streamtiplive.model.CreatorFilter
import com.cyledex.streamtiplive.model.CreatorPlatform
import com.cyledex.streamtiplive.model.CreatorProfile
import com.cyledex.streamtiplive.model.LiveState
import com.cyledex.streamtiplive.model.TipPreset

object FakeStreamTipCatalog {
    /**
     * Descriptive text only. The routes in endpointHint are plain strings, and nothing here calls
     * them.
     */
    val metadata = AppMetadata(
        apiContractName = "StreamTip Live API contract",
        endpointHint = "GET /api/creators, GET /api/creators/{chainId}/{tokenAddress}, POST /api/tip-intents",
        buildNote = "Local Compose scaffold with mock data and no backend dependency yet.",
    )

    /**
     * Four presets listed in ascending order of their first argument. Each label is fixed text and
     * is not computed from that number.
     */
    val tipPresets = listOf(
        TipPreset(1, "0.01 SOL"),
        TipPreset(5, "0.05 SOL"),
        TipPreset(10, "0.10 SOL"),
        TipPreset(25, "0.25 SOL"),
    )

    /**
     * Each id also appears as the last segment of its sourceUrl. Scheduled and Offline creators
     * still carry a viewerCount, 0 and 420 here.
     */
    val creators = listOf(
        CreatorProfile(
            id = "nova-jet",
            name = "Nova Jet",
            handle = "@novajetlive",
            platform = CreatorPlatform.Twitch,
            category = CreatorCategory.Gaming,
            liveState = LiveState.Live,
            headline = "Ranked grind with viewer challenges",
            summary = "Fast-paced shooter queue, challenge wheel, and frequent tip-triggered mini goals.",
            viewerCount = 18_420,
            tipRate = "0.05 SOL draft",
            freshness = "Updated 2 min ago",
            sourceUrl = "streamtip://creators/nova-jet",
            socials = listOf("Twitch", "X", "Discord"),
        ),
        CreatorProfile(
            id = "sable-cuts",
            name = "Sable Cuts",
            handle = "@sablecuts",
            platform = CreatorPlatform.YouTube,
            category = CreatorCategory.Music,
            liveState = LiveState.Live,
            headline = "Live set building and sample flips",
            summary = "Song writing, beat breakdowns, and low-friction tip prompts during live loops.",
            viewerCount = 9_310,
            tipRate = "0.08 SOL draft",
            freshness = "Updated 5 min ago",
            sourceUrl = "streamtip://creators/sable-cuts",
            socials = listOf("YouTube", "Instagram"),
        ),
        CreatorProfile(
            id = "civic-bloom",
            name = "Civic Bloom",
            handle = "@civicbloom",
            platform = CreatorPlatform.Kick,
            category = CreatorCategory.IRL,
            liveState = LiveState.Scheduled,
            headline = "Community street interviews and live Q&A",
            summary = "Upcoming outdoor stream with donation milestones and on-screen topic voting.",
            viewerCount = 0,
            tipRate = "0.03 SOL draft",
            freshness = "Starts in 24 min",
            sourceUrl = "streamtip://creators/civic-bloom",
            socials = listOf("Kick", "TikTok"),
        ),
        CreatorProfile(
            id = "atlas-academy",
            name = "Atlas Academy",
            handle = "@atlasacademy",
            platform = CreatorPlatform.YouTube,
            category = CreatorCategory.Education,
            liveState = LiveState.Offline,
            headline = "Explainers, whiteboard drills, and office hours",
            summary = "Tutorial catalog with classroom clips and scheduled office hours for subscribers.",
            viewerCount = 420,
            tipRate = "0.06 SOL draft",
            freshness = "Updated 18 min ago",
            sourceUrl = "streamtip://creators/atlas-academy",
            socials = listOf("YouTube", "LinkedIn"),
        ),
        CreatorProfile(
            id = "relay-rook",
            name = "Relay Rook",
            handle = "@relayrook",
            platform = CreatorPlatform.TikTok,
            category = CreatorCategory.Sports,
            liveState = LiveState.Live,
            headline = "Match commentary and live tactic board",
            summary = "Short-form live stream built around highlights, reactions, and fast tip feedback.",
            viewerCount = 22_110,
            tipRate = "0.10 SOL draft",
            freshness = "Updated 1 min ago",
            sourceUrl = "streamtip://creators/relay-rook",
            socials = listOf("TikTok", "X"),
        ),
    )

    /**
     * Picks entries by index, so it depends on creators being declared above it: object properties
     * initialize in source order. It also depends on the order of that list. Indices 0, 2 and 4
     * are Nova Jet, Civic Bloom and Relay Rook, and these are the same instances as in creators.
     */
    val watchlist = listOf(
        creators[0],
        creators[2],
        creators[4],
    )

    /**
     * Applies four lazy filters that are ANDed per creator, then collects the result in catalog
     * order. liveOnly keeps both Live and Scheduled creators and drops only Offline. A null
     * category or platform means any. Example: the default CreatorFilter returns four of the five
     * creators and excludes only atlas-academy, which is Offline. With the query "you" and
     * liveOnly still true, only sable-cuts matches, through its platform label YouTube.
     * atlas-academy is also YouTube but has already been dropped as Offline.
     */
    fun filterCreators(filter: CreatorFilter): List<CreatorProfile> =
        creators
            .asSequence()
            .filter { creator ->
                !filter.liveOnly || creator.liveState == LiveState.Live || creator.liveState == LiveState.Scheduled
            }
            .filter { creator ->
                filter.category == null || creator.category == filter.category
            }
            .filter { creator ->
                filter.platform == null || creator.platform == filter.platform
            }
            .filter { creator ->
                val query = filter.searchQuery.trim()
                // A blank or whitespace-only query matches everyone because it trims to empty.
                // Otherwise the check is a case-insensitive substring test against six text
                // fields, including the platform and category labels.
                query.isEmpty() ||
                    listOf(
                        creator.name,
                        creator.handle,
                        creator.headline,
                        creator.summary,
                        creator.platform.label,
                        creator.category.label,
                    ).any { value -> value.contains(query, ignoreCase = true) }
            }
            .toList()
}
