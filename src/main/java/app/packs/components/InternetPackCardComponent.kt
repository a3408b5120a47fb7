/*
 * Renders one prepaid internet pack as a tappable card inside CardGeneric. The public composable
 * builds the body: a duration flag, the pack name, then either a bulleted description or a short
 * hint, the formatted price, and a trailing arrow. It also places a corner badge. The private
 * helper fills the card's header slot with a banner. Both functions test pack.isBestDeal first and
 * pack.subType == NIGHT second, so badge and banner follow the same order of cases. Nothing is
 * remembered between recompositions; all output comes from the pack and showDetails passed on each
 * call.
 */
package app.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.icons.aemIconUrl
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import commons.view.components.BulletedText
import commons.view.components.GenericFlagComponent as genericFlagComponent
import commons.view.components.ImageFromUrl as imageFromUrl
import commons.view.components.CardGeneric
import androidx.compose.material3.Text
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PackSubType

/**
 * Only the inner Column reacts to taps and calls onClick; the header banner and the corner badge
 * sit outside it. showDetails chooses between the full description bullets and the collapsed hint.
 */
@Composable
fun InternetPackCardComponent(
    modifier: Modifier = Modifier,
    pack: PackDetailPrepaid,
    showDetails: Boolean,
    onClick: (() -> Unit)
) {
    // The caller's modifier gets 8dp vertical padding here. The same unpadded modifier is also
    // handed to the header helper, which chains size(26.dp) onto it for the footer icon.
    CardGeneric(
            modifier = modifier.padding(vertical = 8.dp),
            // The footer banner is shown in the card's header slot
            header = { InternetPackCardFooterComponent(modifier, pack) },
            content = {
                ConstraintLayout(
                        modifier = Modifier
                                .fillMaxWidth(),
                ) {
                    // content anchors the clickable column to the parent's top-start, and topIcon
                    // pins the badge to the parent's end. When neither badge branch runs, topIcon
                    // is created but nothing is constrained to it.
                    val (content, topIcon) = createRefs()

                    // Best deal takes priority over night, so a pack that is both shows only the
                    // best-deal badge, in the same order the header helper checks.
                    if (pack.isBestDeal) {
                        Image(
                                painter = painterResource(id = DrawableIds.bestDealBadge),
                                modifier = Modifier.constrainAs(topIcon) { end.linkTo(parent.end) },
                                contentDescription = null
                        )
                    } else if (pack.subType == PackSubType.NIGHT) {
                        Image(
                                painter = painterResource(id = DrawableIds.nightBadge),
                                modifier = Modifier.constrainAs(topIcon) { end.linkTo(parent.end) },
                                contentDescription = null
                        )
                    }


                    // This column is declared after the badge, so ConstraintLayout draws it over
                    // the badge wherever the two overlap.
                    Column(
                        modifier = Modifier
                            .clickable { onClick() }
                            .constrainAs(content) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            },
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weight 1f against the arrow column's 0.1f splits the row's free
                            // width about 10 to 1, so the text column takes nearly all of it.
                            Column(modifier = Modifier.weight(1f)) {
                                Row {
                                    // A non-null amountDescription is shown as it is. Otherwise
                                    // durationFormat is filled with the numeric amount and the
                                    // unit label chosen by getDurationLabelRes.
                                    val days = pack.duration.amountDescription ?: stringResource(
                                        StringResourceIds.durationFormat,
                                        pack.duration.amount,
                                        stringResource(id = pack.duration.getDurationLabelRes())
                                    )
                                    genericFlagComponent(
                                        text = days,
                                        color = AppColors.walnut,
                                    )
                                }

                                Text(
                                        modifier = Modifier.padding(top = 8.dp),
                                        text = pack.name,
                                        color = AppColors.indigo,
                                        style = AppTypography.typography.headlineStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
                                )

                                // There are three outcomes. With details shown, each
                                // packDescription entry becomes one bullet. When collapsed, a
                                // non-night pack shows the generic hint. When collapsed, a night
                                // pack shows nothing between its name and its price.
                                if (showDetails) {
                                    // An empty packDescription passes an empty list to
                                    // BulletedText.
                                    val items = pack.packDescription.map { it.description }
                                    BulletedText(
                                            messages = items,
                                            modifier = Modifier.padding(top = 8.dp),
                                            textStyle = AppTypography.typography.captionStyle.copy(
                                                    lineHeight = 22.sp
                                            )
                                    )
                                } else if (pack.subType != PackSubType.NIGHT) {
                                    Text(
                                        modifier = Modifier.padding(top = 8.dp),
                                        text = stringResource(id = StringResourceIds.collapsedDescription),
                                        color = AppColors.tan,
                                        style = AppTypography.typography.captionStyle
                                    )
                                }

                                // The price sits alone in this row, and its 16dp bottom padding
                                // closes the card body.
                                Row(
                                    modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                            modifier = Modifier.padding(end = 4.dp),
                                            text = pack.price.formatted,
                                            color = AppColors.indigo,
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 26.sp,
                                            style = AppTypography.typography.bodyStyle
                                    )
                                }
                            }

                            // Trailing arrow, vertically centered in the card
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .wrapContentHeight()
                                    .weight(0.1f),
                                verticalArrangement = Arrangement.Center
                            ) {
                                // height(22.dp) is applied before the 2dp vertical padding, so the
                                // arrow image itself is drawn in the inner 18dp.
                                Image(
                                    painter = painterResource(id = DrawableIds.cardArrow),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .height(22.dp)
                                        .padding(vertical = 2.dp)
                                )
                            }
                        }
                    }
                }
            }
    )
}

/**
 * There are three header cases. A best-deal pack shows a fixed label on a dune background. A night
 * pack shows its footer icon and description on azure. Any other pack draws nothing in the header
 * slot.
 */
@Composable
private fun InternetPackCardFooterComponent(modifier: Modifier, pack: PackDetailPrepaid) {

    if (pack.isBestDeal) {
        Column(
            modifier = Modifier
                .background(color = AppColors.dune)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two chained paddings give 8dp vertical and 16dp horizontal space, which matches
            // the 16dp start padding of the card body below.
            Text(
                    modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(horizontal = 16.dp),
                    text = stringResource(id = StringResourceIds.bestDealLabel),
                    color = AppColors.brass,
                    style = AppTypography.typography.bodyStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)
            )
        }

    } else if (pack.subType == PackSubType.NIGHT) {
        // A night pack whose footer is null falls through here and also leaves the header empty.
        pack.footer?.let { footer ->
            Column(
                modifier = Modifier
                    .background(color = AppColors.azure)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The icon URL is built from footer.icon by aemIconUrl, and iconPlaceholder is
                    // passed as the placeholder painter. The black tint is applied whatever colors
                    // the loaded image has.
                    imageFromUrl(
                        modifier = modifier.size(26.dp),
                        url = aemIconUrl(footer.icon),
                        contentDescription = "",
                        placeholder = painterResource(id = DrawableIds.iconPlaceholder),
                        colorFilter = ColorFilter.tint(Color.Black),
                    )
                    // This Text adds 10dp of vertical padding inside the row's own 4dp, so the
                    // description sets the banner's height more than the 26dp icon does.
                    Text(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .padding(horizontal = 4.dp),
                        text = footer.description,
                        color = AppColors.brass,
                        style = AppTypography.typography.bodyStyle.copy(
                            fontSize = 14.sp,
                            lineHeight = 22.sp
                        )
                    )
                }
            }
        }
    }
}
