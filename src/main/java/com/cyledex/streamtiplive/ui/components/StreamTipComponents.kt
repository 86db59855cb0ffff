/*
 * Two small layout building blocks for screens: a full-width header with a primary-coloured title
 * above a small subtitle, and a full-width outlined card that stacks the caller's content in a
 * padded column.
 */
package com.cyledex.streamtiplive.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SectionHeader(title: String, subtitle: String) {
    // The 8 dp padding is on top only, so it spaces the header from what is above it and leaves
    // the gap below to the caller.
    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
        Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun OutlinedInfoCard(content: @Composable () -> Unit) {
    OutlinedCard(Modifier.fillMaxWidth()) {
        // The padding wraps the whole column, so everything the content lambda emits is stacked
        // vertically 16 dp inside the card's edge.
        Column(Modifier.padding(16.dp)) { content() }
    }
}
