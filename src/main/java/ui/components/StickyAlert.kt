/*
 * Renders a rounded, full-width alert card for a sticky header type. createStickyNotification
 * supplies the background colour, icon, text colour and string resources, which are resolved into
 * a description and a link-action label. StyledText shows the description in a link style tinted
 * to the alert's text colour. A tap forwards the texts, the type and a click action to
 * onHyperTextClick. After the card is emitted, onStickyShow receives the same description text.
 */
package ui.components

import app.bottomsheet.ClickEvent
import commons.view.components.StyledText
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.model.createOnClickAction
import ar.com.zalvafen.galnorix.view.model.createStickyNotification
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun StickyAlert(
    modifier: Modifier = Modifier,
    type: StickyHeaderType,
    onHyperTextClick: (String, String, StickyHeaderType, ClickEvent) -> Unit,
    onStickyShow: @Composable (String, StickyHeaderType) -> Unit,
) {
    // This is keyed only by the type parameter and rebuilt on each recomposition; every colour,
    // icon and string below comes from it.
    val notificationData = createStickyNotification(type)
    val descriptionLinkAction: String = stringResource(id = notificationData.descriptionLinkAction)
    // The two strings are joined with no separator, unlike the displayed text built below. For
    // example, "Update available." and "Learn more" give "Update available.Learn more", and that
    // is what both callbacks receive.
    val textDescription: String = stringResource(id = notificationData.description) + descriptionLinkAction

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = notificationData.alert.backgroundColor
        ),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = notificationData.alert.icon),
                    contentDescription = ""
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // These are the same strings as textDescription, but with a space before
                        // the action label; only this version is displayed.
                        val styledSuffixText = stringResource(id = notificationData.description) + " " + descriptionLinkAction

                        val style = AppTypography.typography.linkStyle.copy(
                            color = notificationData.alert.textColor
                        )
                        // The tap handler passes textDescription, not the displayed text, and
                        // builds its click action from the notification's stickyType rather than
                        // the type parameter.
                        StyledText(
                            text = styledSuffixText,
                            style = style,
                            onClick = { onHyperTextClick.invoke(textDescription, descriptionLinkAction, type, createOnClickAction(notificationData.stickyType)) },
                            spanStyle = SpanStyle(
                                color = AppColors.vanilla,
                                textDecoration = TextDecoration.Underline,
                            ),
                        )
                    }
                }
            }
        },
    )
    // This runs during composition, so it repeats on every recomposition rather than once per
    // display.
    onStickyShow.invoke(textDescription, type)
}
