/*
 * Holds one bottom-bar tab: its route, visible label and icon.
 */
package com.cyledex.streamtiplive.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomTab(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
