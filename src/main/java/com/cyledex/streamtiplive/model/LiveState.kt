/*
 * Defines three live states whose labels match their constant names.
 */
package com.cyledex.streamtiplive.model

enum class LiveState(val label: String) {
    Live("Live"),
    Scheduled("Scheduled"),
    Offline("Offline"),
}
