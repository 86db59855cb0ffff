package com.cyledex.streamtiplive.navigation

object StreamTipRoutes {
    const val Discover = "discover"
    const val Watchlist = "watchlist"
    const val Wallet = "wallet"
    const val Settings = "settings"
    const val CreatorDetail = "creator/{creatorId}"
    const val TipComposer = "tip/{creatorId}"
    const val Search = "search"
    const val Legal = "legal"

    /**
     * Fills the {creatorId} placeholder of CreatorDetail, so "42" gives "creator/42".
     */
    fun creatorDetailRoute(creatorId: String): String = "creator/$creatorId"

    fun tipComposerRoute(creatorId: String): String = "tip/$creatorId"
}
