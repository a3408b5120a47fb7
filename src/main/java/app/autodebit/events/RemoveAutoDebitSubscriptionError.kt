/*
 * Draws a white, full-screen, vertically scrollable error layout with an icon, a title and up to
 * two centred body texts. Each body text is drawn only when its string is non-empty. An empty
 * description or the default extra leaves that block out entirely.
 */
package app.autodebit.events

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.AppTypography
import commons.view.components.StyledText
import androidx.compose.material.Text

@Composable
fun RemoveAutoDebitSubscriptionErrorScreen(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    description: String,
    extra: String = ""
) {
    // The caller's modifier is chained after the built-in background, size and scroll. It adds to
    // them rather than replacing them.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each block, starting with the icon, sits 30dp below the one above it.
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.padding(top = 30.dp)
        )

        // The title is always drawn, even when empty. Unlike the body texts, it keeps the headline
        // style's own alignment.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.headlineStyle
        )

        if (description.isNotEmpty()) {
            StyledText(
                text = description,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = AppTypography.bodyStyle.copy(textAlign = TextAlign.Center)
            )
        }

        // This block uses the same padding and centred style as the description. Callers that omit
        // extra get no second block.
        if (extra.isNotEmpty())
            StyledText(
                text = extra,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = AppTypography.bodyStyle.copy(textAlign = TextAlign.Center)
            )

    }
}
