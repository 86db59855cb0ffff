/*
 * Holds shared composable slot lambdas as fixed values, so every screen that uses the empty slot
 * or the back and search icons passes the same lambda instances.
 */
package com.cyledex.streamtiplive.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.cyledex.streamtiplive.navigation.backIcon
import com.cyledex.streamtiplive.navigation.searchIcon

internal object StreamTipAppSlots {
  // Slot content that draws nothing.
  val emptyContent: @Composable () -> Unit = {}

  /**
   * The text passed to Icon is its content description for accessibility services.
   */
  val backButtonIcon: @Composable () -> Unit = {
    Icon(backIcon, "Back")
  }

  val searchButtonIcon: @Composable () -> Unit = {
    Icon(searchIcon, "Search")
  }
}
