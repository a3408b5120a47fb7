/*
 * Three composables build status cards for a section: empty, error and upcoming. Each passes the
 * caller's modifier and a centered column to CardGeneric, and the column stacks a 64 dp icon over
 * padded text. Only EmptySectionCard takes its message as a parameter. The other two read the
 * empty-section string resource for both the icon's content description and the text, and style
 * that text with the theme font family and body-text color.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.R

/**
 * A section card that displays an icon with a message.
 *
 * @param modifier Modifier for this Composable
 * @param message Message shown below the icon, the empty section message by default
 */
@Composable
fun EmptySectionCard(modifier: Modifier = Modifier, message: String = stringResource(R.string.empty_section_message)) {
    // The caller's modifier goes to the outer card, while the inner column builds its own
    // Modifier, so size or placement set by the caller does not change the column padding.
    CardGeneric(modifier = modifier, content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The message doubles as the icon's content description, so screen readers announce
            // the same text that is shown below it.
            Image(
                painter = painterResource(R.drawable.ic_smug_black),
                contentDescription = message,
                modifier = Modifier.size(64.dp).background(Color.Transparent)
            )
            // Copying the shared typography with centered alignment keeps the theme font settings
            // while centering wrapped lines. The 34 dp side inset narrows the text block inside
            // the 16 dp column padding.
            Text(text = message, modifier = Modifier.padding(horizontal = 34.dp, vertical = 12.dp),
                style = AppTypography.typography.copy(textAlign = TextAlign.Center))
        }
    })
}

/**
 * A section card for the error state of a section.
 *
 * @param modifier Modifier for this Composable
 */
@Composable
fun ErrorSectionCard(modifier: Modifier = Modifier) {
    // No message parameter exists here, so the card's content is fixed by string resources.
    CardGeneric(modifier = modifier, content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_smug_black),
                contentDescription = stringResource(R.string.empty_section_message),
                modifier = Modifier.size(64.dp)
            )
            // A fresh TextStyle carries only the theme font family and body-text color, so wrapped
            // lines are not centered the way they are in EmptySectionCard.
            Text(text = stringResource(R.string.empty_section_message), modifier = Modifier.padding(horizontal = 34.dp, vertical = 12.dp),
                style = TextStyle(
                    fontFamily = AppTypography.typography.fontFamily,
                    color = AppColors.BodyText
                )
            )
        }
    })
}

/**
 * An upcoming section card for sections not yet available.
 *
 * @param modifier Modifier for this Composable
 */
@Composable
fun UpcomingSectionCard(modifier: Modifier = Modifier) {
    // This builds the same layout and strings as ErrorSectionCard, so only the function name tells
    // the two states apart for callers.
    CardGeneric(modifier = modifier, content = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_smug_black),
                contentDescription = stringResource(R.string.empty_section_message),
                modifier = Modifier.size(64.dp)
            )
            Text(text = stringResource(R.string.empty_section_message), modifier = Modifier.padding(horizontal = 34.dp, vertical = 12.dp),
                style = TextStyle(
                    fontFamily = AppTypography.typography.fontFamily,
                    color = AppColors.BodyText
                )
            )
        }
    })
}
