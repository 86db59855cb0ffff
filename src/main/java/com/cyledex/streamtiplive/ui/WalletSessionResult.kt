/*
 * Carries one wallet signing attempt's status, address, signature and optional error.
 */
package com.cyledex.streamtiplive.ui

internal data class WalletSessionResult(
  val status: String,
  val address: String = "",
  val signature: String = "",
  val error: String? = null,
)
