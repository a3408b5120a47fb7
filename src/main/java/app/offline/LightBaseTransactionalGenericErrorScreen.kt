/*
 * Draws a full-screen, white, vertically scrollable error layout: an optional close icon, an
 * illustration, a headline, an optional bold subtitle, a description and an optional full-width
 * primary button. The default texts come from string resources read through LocalContext when the
 * screen is composed. The one onPrimaryButtonClick callback is wired to whichever exit control is
 * shown: the bottom button when showPrimaryButton is true, otherwise the close icon at the top.
 */
package app.offline

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton as Primary
import commons.view.components.StyledText
import ui.theme.bodyStyle
import ui.theme.AppColors.brass2
import ui.theme.headlineStyle

@Composable
fun LightBaseTransactionalGenericErrorScreen(
    modifier: Modifier = Modifier,
    title: String = LocalContext.current.getString(StringResourceIds.generic_error_title),
    subtitle: String? = LocalContext.current.getString(StringResourceIds.generic_error_subtitle),
    description: String = LocalContext.current.getString(StringResourceIds.generic_error_description),
    showSubtitle: Boolean = true,
    showPrimaryButton: Boolean = true,
    @DrawableRes icon: Int = DrawableIds.ic_generic_error,
    onPrimaryButtonClick: () -> Unit
) {
    // The caller's modifier is chained after the fixed background, fill and scroll with then, so
    // it adds to those settings instead of replacing them; verticalScroll keeps long descriptions
    // reachable on short screens.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a primary button, the close icon is the way out of the screen
        if (!showPrimaryButton) {
            // Arrangement.Center puts the close icon in the middle of the full-width row, not in a
            // corner.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clickable comes after padding, so only the icon's own area reacts to taps, not
                // the 8dp margin around it.
                Icon(
                    modifier = Modifier
                        .padding(top = 8.dp, end = 8.dp)
                        .clickable { onPrimaryButtonClick() },
                    painter = painterResource(id = DrawableIds.ic_close),
                    contentDescription = "",
                    tint = brass2
                )
            }
        }

        // The 72dp top gap separates the illustration from the top edge, or from the close row
        // when that row is shown.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.padding(top = 72.dp)
        )
        // Every text block shares the 30dp side padding, so the headline, subtitle and description
        // line up.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .padding(top = 42.dp),
            style = headlineStyle
        )
        // If showSubtitle is true but subtitle is null, an empty text is still placed, which keeps
        // its 16dp top gap in the layout.
        if (showSubtitle) {
            StyledText(
                text = subtitle ?: "",
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .padding(top = 16.dp),
                style = bodyStyle.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }

        // The description is always shown; there is no flag to hide it.
        StyledText(
            text = description,
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .padding(top = 24.dp),
            style = bodyStyle
        )

        // The button label is always the generic_error_button resource; callers can hide the
        // button but cannot change its text.
        if (showPrimaryButton) {
            Primary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 30.dp),
                text = stringResource(StringResourceIds.generic_error_button),
                onClick = {
                    onPrimaryButtonClick()
                }
            )
        }
    }
}
