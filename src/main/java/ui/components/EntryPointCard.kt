/*
 * Renders a tappable white card with an accent bar along its start edge, a title, an optional
 * subtitle, a pill shown beside the title only when selected, and a trailing icon. The first
 * overload builds a GenericPillComponent from a label and badge type and forwards everything to
 * the second overload. The second overload lays the pieces out in a ConstraintLayout. The enabled
 * flag decides both whether a tap runs the action and which colours the bar, title, subtitle and
 * icon use.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.res.ColorResourceIds
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.BadgeType
import commons.view.components.GenericPillComponent
import commons.view.components.StyledText as AppText
import ui.theme.AppTypography
import ui.theme.Bronze
import ui.theme.Indigo
import ui.theme.Onyx
import ui.theme.Pearl

/**
 * A null pillLabel falls back to the default pill string, and a null badgeType falls back to
 * CONVERGENT_PROMOTION, so passing null gives the same pill as leaving the argument out.
 */
@Composable
fun EntryPointCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    pillLabel: String? = null,
    badgeType: BadgeType? = BadgeType.CONVERGENT_PROMOTION,
    action: () -> Unit,
) {
    // The pill lambda is only invoked by the second overload when selected is true, so the default
    // string resource is read only in that case.
    EntryPointCard(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        enabled = enabled,
        selected = selected,
        pillContent = {
            GenericPillComponent(
                title = pillLabel ?: stringResource(StringResourceIds.entry_point_pill_default),
                style = badgeType ?: BadgeType.CONVERGENT_PROMOTION,
            )
        },
        action = { action() },
    )
}

/**
 * Lets callers supply any composable as the pill, while keeping the same layout and enabled
 * handling.
 */
@Composable
fun EntryPointCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    pillContent: @Composable () -> Unit,
    action: () -> Unit,
) {
    // The card's own full width, wrap height and 8dp vertical padding come first, and the caller's
    // modifier is chained after them with then, so it adds to these settings rather than replacing
    // them.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 8.dp)
            .then(modifier),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The card stays clickable even when disabled; only this check keeps action
                    // from running.
                    if (enabled) {
                        action()
                    }
                }
        ) {
            // Six references are created up front, but pillSpacer, pill and textSubtitle are bound
            // only when their conditional blocks below run.
            val (background, icon, textTitle, textSubtitle, pill, pillSpacer) = createRefs()
            // Narrow accent bar along the start edge of the card
            Box(
                modifier = Modifier
                    .constrainAs(background) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                        // Together with centerVerticallyTo(parent), fillToConstraints stretches
                        // the 6dp bar over the full height of the card.
                        height = Dimension.fillToConstraints
                        width = Dimension.value(6.dp)
                    }
                    .background(
                        if (enabled) {
                            colorResource(ColorResourceIds.entry_point_accent)
                        } else {
                            Onyx
                        }
                    )
            )

            Text(
                text = title,
                style = AppTypography.titleStyle,
                color = if (enabled) {
                    Pearl
                } else {
                    Indigo
                },
                maxLines = 2,
                modifier = Modifier
                    .constrainAs(textTitle) {
                        top.linkTo(parent.top, 14.dp)
                        start.linkTo(background.end, 8.dp)
                        // Without a subtitle, the title also takes the bottom anchor, giving 14dp
                        // above and below it; with a subtitle, the subtitle takes that anchor
                        // instead.
                        if (subtitle == null) {
                            bottom.linkTo(parent.bottom, 14.dp)
                        }
                    }
            )

            if (selected) {
                // The spacer has no content of its own and sits at the title's end, so its 7dp
                // start padding sets the gap between the title and the pill.
                Spacer(modifier = Modifier
                    .constrainAs(pillSpacer) {
                        bottom.linkTo(textTitle.bottom)
                        start.linkTo(textTitle.end)
                    }
                    .padding(start = 7.dp)
                )

                Column(
                    modifier = Modifier
                        .constrainAs(pill) {
                            // The pill's top is tied to the title's top, and its bottom to the
                            // spacer's bottom, which matches the title's bottom, so the pill lines
                            // up vertically with the title.
                            top.linkTo(textTitle.top)
                            bottom.linkTo(pillSpacer.bottom)
                            start.linkTo(pillSpacer.end)
                        },
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    pillContent()
                }
            }

            if (subtitle != null) {
                AppText(
                    text = subtitle,
                    modifier = Modifier.constrainAs(textSubtitle) {
                        // Because the subtitle is stretched from the title's start to 4dp before
                        // the icon, long text wraps (up to two lines) instead of running under the
                        // icon.
                        top.linkTo(textTitle.bottom, 6.dp)
                        start.linkTo(textTitle.start)
                        end.linkTo(icon.start, 4.dp)
                        bottom.linkTo(parent.bottom, 14.dp)
                        width = Dimension.fillToConstraints
                    },
                    style = AppTypography.subtitleStyle.copy(
                        color = if (enabled) {
                            Bronze
                        } else {
                            Indigo
                        }
                    ),
                    maxLines = 2,
                )
            }

            Image(
                painter = painterResource(DrawableIds.ic_entry_point_trailing),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        // The icon is centred vertically on the whole card whether or not a
                        // subtitle is present.
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                    },
                colorFilter = if (enabled) {
                    // No filter keeps the drawable's own colours; when disabled, the icon is
                    // tinted Onyx to match the disabled accent bar.
                    null
                } else {
                    ColorFilter.tint(Onyx)
                }
            )
        }
    }
}
