/*
 * Plain holder for three descriptive strings about the API contract.
 */
package com.cyledex.streamtiplive.model

data class AppMetadata(
    val apiContractName: String,
    val endpointHint: String,
    val buildNote: String,
)
