/*
 * Holds fixed ARGB colors for a dark and a light palette with matching background, surface,
 * accent, error and on-surface tones, which the theme maps into Material 3 color schemes.
 */
package com.cyledex.streamtiplive.ui.theme

import androidx.compose.ui.graphics.Color

// Dark palette
val DarkBackground    = Color(0xFF081116)
val DarkSurface       = Color(0xFF101A20)
val DarkSurfaceVariant = Color(0xFF18242D)
val DarkPrimary       = Color(0xFF6BE7D6)   // teal
val DarkSecondary     = Color(0xFF8BB8FF)   // soft blue
val DarkTertiary      = Color(0xFFFFB655)   // warm amber
val DarkError         = Color(0xFFFF6B6B)
/**
 * Used for text and content on the background, surface, variant and container roles of the dark
 * scheme.
 */
val DarkOnSurface     = Color(0xFFF2F7F9)

// Light palette
val LightBackground   = Color(0xFFF6F8FA)
val LightSurface      = Color(0xFFFFFFFF)
val LightSurfaceVariant = Color(0xFFE7EDF2)
val LightPrimary      = Color(0xFF006E66)
val LightSecondary    = Color(0xFF335C99)
val LightTertiary     = Color(0xFFB25E00)
val LightError        = Color(0xFFB42318)
val LightOnSurface    = Color(0xFF172127)
