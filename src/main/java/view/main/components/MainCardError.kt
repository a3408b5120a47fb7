package view.main.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.EmptySectionCard

/**
 * Card that takes the place of a dashboard section whose content failed to load: the error icon
 * above the section's error message.
 */
@Composable
fun MainCardError(messageId: Int, modifier: Modifier = Modifier) {
    EmptySectionCard(modifier.padding(vertical = 8.dp), stringResource(messageId))
}
