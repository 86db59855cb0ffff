/*
 * Streaming platforms whose label text is also matched by creator search queries.
 */
package com.cyledex.streamtiplive.model

enum class CreatorPlatform(val label: String) {
    Twitch("Twitch"),
    YouTube("YouTube"),
    Kick("Kick"),
    TikTok("TikTok"),
}
