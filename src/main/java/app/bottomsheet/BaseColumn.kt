/*
 * Lays out composable content in a full-width column that scrolls vertically, keeps children top-
 * and start-aligned, and reserves the given bottom space.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun BaseColumn(
    modifier: Modifier = Modifier,
    bottom: Dp,
    content: @Composable () -> Unit
) {
    // The caller's modifier is applied after fillMaxWidth, and the bottom padding comes after
    // verticalScroll, so the padding sits inside the scrolling content instead of shrinking the
    // viewport.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = bottom
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
