/*
 * Draws a 40dp progress spinner centred in a full-width, padded box.
 */
package app.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fonts.AppColors

/**
 * A full-width row with a spinner in its centre, shown while a section loads.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so full width and the 16dp padding are added after
    // anything the caller sets.
    Box(modifier = modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // The spinner uses the tile background colour.
        CircularProgressIndicator(modifier = Modifier.size(40.dp), color = AppColors.tileBackground)
    }
}
