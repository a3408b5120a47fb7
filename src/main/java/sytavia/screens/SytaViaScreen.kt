/*
 * Renders a scrollable, centered white screen: a header image, bold title, divider, subtitle and
 * centered description, followed by one EntryPointCard per entry in options. The screen holds no
 * state of its own beyond the scroll position. The caller supplies the options and is told which
 * one was tapped through onOptionClick.
 */
package sytavia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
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
import ar.com.zalvafen.galnorix.view.model.NavigationOption
import ui.components.EntryPointCard
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds

/**
 * Every parameter has a default, so a bare call shows only the static header and text, with no
 * cards and no click handling.
 */
@Composable
fun SytaViaScreen(
    modifier: Modifier = Modifier,
    options: List<NavigationOption> = emptyList(),
    onOptionClick: (NavigationOption) -> Unit = {},
) {
    // The caller's modifier starts the chain, so it wraps the background and sizing. Padding is
    // applied before verticalScroll, so the 25dp side insets stay outside the scrolling area.
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxSize()
            .padding(start = 25.dp, end = 25.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(DrawableIds.sytaViaImage),
            contentDescription = null,
        )

        Text(
            text = stringResource(StringResourceIds.sytaViaTitle),
            modifier = Modifier.padding(top = 30.dp),
            style = AppTypography.typography.title.copy(
                color = AppColors.titleText,
                fontWeight = FontWeight.Bold,
            ),
        )

        // The 8dp start and end insets make the divider slightly narrower than the surrounding
        // text column.
        Divider(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp),
        )

        Text(
            text = stringResource(StringResourceIds.sytaViaSubtitle),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.typography.subtitle.copy(
                color = AppColors.subtitleText,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp,
            ),
        )

        Text(
            text = stringResource(StringResourceIds.sytaViaDescription),
            modifier = Modifier.padding(top = 21.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.body.copy(
                color = AppColors.bodyText,
                lineHeight = 18.sp,
            ),
        )

        // The cards sit in their own Column so the 20dp gap is added once above the whole group
        // rather than before each card. With an empty list, this Column still carries the padding
        // but shows nothing.
        Column(
            modifier = Modifier.padding(top = 20.dp),
        ) {
            // option.title and option.description are used as string resource ids and resolved
            // here. Each card's action captures its own option, so a tap reports exactly that
            // entry.
            options.forEach { option ->
                EntryPointCard(
                    title = stringResource(option.title),
                    subtitle = stringResource(option.description),
                    action = { onOptionClick(option) },
                )
            }
        }
    }
}
