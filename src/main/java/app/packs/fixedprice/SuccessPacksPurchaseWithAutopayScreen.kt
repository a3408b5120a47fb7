/*
 * Shows a success confirmation after a pack purchase with autopay. The caller supplies the title
 * and description, while the autopay banner text, its icon and the button label come from
 * resources. The screen keeps no state. The single button forwards taps to the optional onClick
 * callback; if that callback is null, the button still shows and does nothing when tapped.
 */
package app.packs.fixedprice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.SecondaryButton
import commons.view.components.StyledText
import commons.view.components.InformativeBanner
import ui.theme.AppTypography

@Composable
fun SuccessPacksPurchaseWithAutopayScreen(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onClick: (() -> Unit)? = null,
) {
    // Order matters here: the white background is drawn over the full size before the padding, so
    // the padded margins are white too. The padding comes after verticalScroll, so it scrolls
    // along with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 32.dp, horizontal = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null content description marks the success icon as decorative for accessibility
        // services.
        Image(
            painterResource(R.drawable.ic_success),
            null
        )
        // The title has 24dp padding on all four sides, which also sets the gap above the
        // description.
        Text(
            modifier = Modifier.padding(24.dp),
            text = title,
            style = AppTypography.headlineStyle.copy(
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp
            )
        )
        StyledText(
            text = description,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = AppTypography.captionStyle.copy(textAlign = TextAlign.Center)
        )
        // The vertical 24dp padding separates the banner from the description above and the button
        // below.
        InformativeBanner(
            description = stringResource(R.string.packs_autopay_banner_text),
            modifier = Modifier.padding(vertical = 24.dp),
            iconRes = R.drawable.ic_autopay_banner
        )
        // The safe call makes a tap a no-op when no callback was passed.
        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.packs_autopay_success_button),
            onClick = { onClick?.invoke() }
        )
    }
}
