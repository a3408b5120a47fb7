/*
 * Renders a success screen after a pack purchase: an image, a caller-supplied title and a
 * description shown through StyledText, then up to two optional buttons. Each button appears only
 * when its text is non-null, and its callback is optional too, so a button with text but no
 * callback renders and does nothing when tapped. The caller's modifier is chained after the
 * built-in size, scroll and padding modifiers, and unlike the pending screen no background colour
 * is set.
 */
package app.packs.fixedprice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import commons.view.components.SecondaryButton
import commons.view.components.TerciaryButton
import commons.view.components.StyledText
import ui.theme.AppTypography

@Composable
fun SuccessPacksPurchaseScreen(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    secondaryButtonText: String? = null,
    tertiaryButtonText: String? = null,
    onSecondaryClick: ((String) -> Unit)? = null,
    onTertiaryClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 32.dp).then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = DrawableIds.successPurchaseImage), contentDescription = null)
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold, lineHeight = 30.sp)
        )
        StyledText(
            text = description,
            style = AppTypography.typography.bodyStyle.copy(textAlign = TextAlign.Center)
        )
        // The secondary callback receives the button's own label, so a single handler can tell
        // which text was tapped.
        secondaryButtonText?.let { secondaryText ->
            SecondaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 36.dp),
                text = secondaryText,
                onClick = { onSecondaryClick?.invoke(secondaryText) }
            )
        }
        // The tertiary callback takes no argument. Its button sits 20 dp below the previous
        // element, compared with 36 dp for the secondary button.
        tertiaryButtonText?.let { tertiaryText ->
            TerciaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                text = tertiaryText,
                action = { onTertiaryClick?.invoke() }
            )
        }
    }
}
