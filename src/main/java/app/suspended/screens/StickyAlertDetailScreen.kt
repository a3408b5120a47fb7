/*
 * Shows a full-screen white detail view for a sticky alert. A close icon sits in the top-left
 * corner, and below it a centered column holds an image, a headline title, a description with
 * clickable link spans, and an optional bulleted list. Link keys from both the description and the
 * bullets go through mapTextToAction, and only non-null results reach onStickyAlertDetailClick.
 * Default title and description text is read from string resources through LocalContext.
 */
package app.suspended.screens

import ar.com.zalvafen.galnorix.view.model.mapTextToAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import commons.view.components.BulletedText
import commons.view.components.ClickableMessageText as textWithHyperlink
import app.bottomsheet.ElementClickEvent
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The default title and description are resolved while the screen is being composed, so changing
 * them means passing strings rather than resource ids.
 */
@Composable
fun StickyAlertDetailScreen(
    modifier: Modifier = Modifier,
    iconRes: Int = DrawableIds.ic_sticky_alert,
    title: String = LocalContext.current.getString(StringResourceIds.sticky_alert_title),
    description: String = LocalContext.current.getString(StringResourceIds.sticky_alert_description),
    bulletIds: List<Int>? = null,
    onStickyAlertDetailClick: (ElementClickEvent) -> Unit,
    onClose: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier.fillMaxSize().background(Color.White)
    ) {
        // Two references are enough: one for the close icon and one for the content column, whose
        // top edge is tied to the icon.
        val (icon, detailText) = createRefs()
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = "",
            modifier = Modifier
                .padding(14.dp)
                .clickable {
                    // When onClose is null the icon still takes taps, but nothing happens.
                    onClose?.invoke()
                }
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            tint = AppColors.brass2
        )
        Column(
            modifier = Modifier
                .constrainAs(detailText) {
                    // Tying the column's top to the icon's bottom keeps the content clear of the
                    // close button. The 14dp icon padding counts as part of that gap.
                    top.linkTo(icon.bottom)
                    centerHorizontallyTo(parent)
                }
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = ""
            )

            Text(
                text = title,
                modifier = Modifier.padding(top = 24.dp),
                color = AppColors.indigo,
                textAlign = TextAlign.Center,
                style = AppTypography.typography.headlineStyle
            )

            // Only link texts that map to an action are forwarded to the click handler
            textWithHyperlink(
                description,
                Modifier.padding(top = 32.dp, bottom = 14.dp),
                AppTypography.typography.bodyStyle.copy(lineHeight = 22.sp),
                onClick = { key: String -> mapTextToAction(key)?.let(onStickyAlertDetailClick) },
                spanStyle = SpanStyle(color = AppColors.brass2)
            )
            // A null bulletIds skips the list entirely. An empty list still builds BulletedText,
            // with no messages. Each id is resolved in order with stringResource.
            bulletIds?.map { stringResource(id = it) }?.let {
                // Bullet links use the same key-to-action mapping as the description, so both send
                // taps to the handler the same way. The 22sp line height matches the description
                // text.
                BulletedText(messages = it, textStyle = AppTypography.typography.bodyStyle.copy(lineHeight = 22.sp), bulletSpacing = 14.dp, onTextClick = { key -> mapTextToAction(key)?.let(onStickyAlertDetailClick) })
            }
        }
    }
}
