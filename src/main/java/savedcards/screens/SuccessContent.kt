/*
 * Shows a generic modal message with the success icon and the saved-card success text. It holds no
 * state and takes no callbacks of its own.
 */
package savedcards.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds

/** Confirmation shown after a card is saved. */
@Composable
fun SuccessContent(modifier: Modifier = Modifier) {
    GenericModalMessageScreen(
        modifier = modifier,
        icon = DrawableIds.successIcon,
        title = stringResource(StringResourceIds.savedCardsSuccessText),
    )
}
