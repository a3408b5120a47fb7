package feedback

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import app.offline.GenericModalMessageScreen

/**
 * A result screen: its icon, title and the help text under it.
 */
@Composable
fun FeedbackScreen(
    @DrawableRes text: Int,
    titleText: String,
    helpText: String,
) {
    GenericModalMessageScreen(
        icon = text,
        title = titleText,
        description = helpText,
    )
}
