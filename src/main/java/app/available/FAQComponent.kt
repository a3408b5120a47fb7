/*
 * Draws a column with a fixed FAQ title above an entry-point card. The caller supplies the card's
 * subtitle, its enabled state and its click action. The modifier parameter applies only to the
 * outer column; the title and card build their own modifiers from scratch. Both children get the
 * same 8dp side padding and 16dp top padding.
 */
package app.available

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.components.EntryPointCard

@Composable
fun FAQComponent(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    cardDescription: String,
    onButtonAction: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
            Text(
                text = stringResource(StringResourceIds.faqTitle),
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 16.dp, end = 8.dp),
                style =
                    AppTypography.typography.fontFamilyStyle.copy(
                        color = AppColors.Indigo,
                        fontSize = 20.sp,
                    ),
            )
        // remember keyed on onButtonAction keeps the same action lambda across recompositions. A
        // new lambda is made only when a different callback is passed in.
        EntryPointCard(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp),
            title = stringResource(StringResourceIds.faqCardTitle),
            subtitle = cardDescription,
            enabled = enabled,
            action =
                remember(onButtonAction) {
                    {
                        onButtonAction.invoke()
                    }
                },
        )
    }
}
