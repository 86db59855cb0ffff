/*
 * Holds one creator's listing in read-only properties; data-class equality and copy cover all
 * thirteen fields, socials list included.
 */
package com.cyledex.streamtiplive.model

data class CreatorProfile(
    val id: String,
    val name: String,
    val handle: String,
    val platform: CreatorPlatform,
    val category: CreatorCategory,
    val liveState: LiveState,
    val headline: String,
    val summary: String,
    val viewerCount: Int,
    val tipRate: String,
    val freshness: String,
    val sourceUrl: String,
    val socials: List<String>,
)
