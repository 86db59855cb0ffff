/*
 * Signs a wallet session and records the outcome on the UI state. A null error applies the
 * address, signature and status, while any error is joined with the status into one failure
 * message.
 */
package com.cyledex.streamtiplive.ui

import com.cyledex.streamtiplive.ui.state.StreamTipUiState
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender

internal suspend fun StreamTipUiState.signWalletSession(
  sender: ActivityResultSender,
) {
  val result = signStreamTipSession(sender)
  if (result.error == null) {
    applyWalletResult(
      "Signed wallet identity",
      result.address,
      result.signature,
      result.status,
    )
  } else {
    applyWalletFailure("${result.status}: ${result.error}")
  }
}
