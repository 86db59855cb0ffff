/*
 * Pairs a whole-number tip amount with its display label; equality compares both.
 */
package com.cyledex.streamtiplive.model

data class TipPreset(
    val amount: Int,
    val label: String,
)
