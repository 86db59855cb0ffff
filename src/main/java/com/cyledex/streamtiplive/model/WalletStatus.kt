/*
 * Represents wallet state as Disconnected or Connected, whose signedPreview defaults to null when
 * omitted.
 */
package com.cyledex.streamtiplive.model

sealed interface WalletStatus {
    data object Disconnected : WalletStatus

    data class Connected(
        val accountLabel: String,
        val address: String,
        val signedPreview: String? = null,
    ) : WalletStatus
}
