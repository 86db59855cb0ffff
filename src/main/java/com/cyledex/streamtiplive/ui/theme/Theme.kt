/*
 * Builds two Material 3 color schemes from the palette colors and a composable wrapper that picks
 * one by a flag and passes it, with shared typography, to MaterialTheme for the content inside. UI
 * wrapped in the wrapper reads these colors through MaterialTheme.
 */
package com.cyledex.streamtiplive.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Every container role reuses the surface variant, and the on-colors over the bright teal, blue
 * and amber accents use the dark background for contrast; roles not listed, such as onError, keep
 * the defaults of darkColorScheme.
 */
private val StreamTipDarkColorScheme = darkColorScheme(
    primary          = DarkPrimary,
    onPrimary        = DarkBackground,
    primaryContainer = DarkSurfaceVariant,
    onPrimaryContainer = DarkOnSurface,

    secondary        = DarkSecondary,
    onSecondary      = DarkBackground,
    secondaryContainer = DarkSurfaceVariant,
    onSecondaryContainer = DarkOnSurface,

    tertiary         = DarkTertiary,
    onTertiary       = DarkBackground,
    tertiaryContainer = DarkSurfaceVariant,
    onTertiaryContainer = DarkOnSurface,

    background       = DarkBackground,
    onBackground     = DarkOnSurface,

    surface          = DarkSurface,
    onSurface        = DarkOnSurface,
    surfaceVariant   = DarkSurfaceVariant,
    onSurfaceVariant = DarkOnSurface,

    error            = DarkError,
)

/**
 * Mirrors the dark scheme role for role, with the white surface as the on-color over the deeper
 * accents.
 */
private val StreamTipLightColorScheme = lightColorScheme(
    primary          = LightPrimary,
    onPrimary        = LightSurface,
    primaryContainer = LightSurfaceVariant,
    onPrimaryContainer = LightOnSurface,

    secondary        = LightSecondary,
    onSecondary      = LightSurface,
    secondaryContainer = LightSurfaceVariant,
    onSecondaryContainer = LightOnSurface,

    tertiary         = LightTertiary,
    onTertiary       = LightSurface,
    tertiaryContainer = LightSurfaceVariant,
    onTertiaryContainer = LightOnSurface,

    background       = LightBackground,
    onBackground     = LightOnSurface,

    surface          = LightSurface,
    onSurface        = LightOnSurface,
    surfaceVariant   = LightSurfaceVariant,
    onSurfaceVariant = LightOnSurface,

    error            = LightError,
)

/**
 * StreamTip Live theme; dark by default.
 */
@Composable
fun StreamTipTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Only the color scheme changes with darkTheme; typography stays the same either way.
    MaterialTheme(
        colorScheme = if (darkTheme) StreamTipDarkColorScheme else StreamTipLightColorScheme,
        typography  = StreamTipTypography,
        content     = content
    )
}
