/*
 * Filter criteria whose defaults keep Live and Scheduled creators without further narrowing.
 */
package com.cyledex.streamtiplive.model

data class CreatorFilter(
    val category: CreatorCategory? = null,
    val liveOnly: Boolean = true,
    val platform: CreatorPlatform? = null,
    val searchQuery: String = "",
)
