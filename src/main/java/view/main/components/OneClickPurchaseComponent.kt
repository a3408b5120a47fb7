/*
 * Renders a horizontal strip of recommended packs inside a rounded frame with a footer action, and
 * only when the list is non-empty. OneClickPurchaseComponent builds the frame in a
 * ConstraintLayout and passes the list to PacksListRow. PacksListRow works out each item's texts
 * and hands them to PackCard. Every pack callback receives the pack and its position in the list.
 * A tap reports a copy of the pack whose metrics carry an analytics id, while item visibility goes
 * through one remembered int state that all items of the row share.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import analytics.AnalyticsIdFormatter
import app.packs.mapper.PaymentMethodMapper
import app.ui.common.getDurationLabelRes
import app.util.onRowVisibleCardChanged
import commons.view.components.GenericCardFooter
import ui.theme.AppColors
import ui.theme.AppTypography as AppType

/**
 * Builds the frame from six constrained pieces whose vertical positions all depend on packsRow.
 * The header sits above the row and the footer below it, and the body and shadow cards stretch
 * between those edges, so the frame grows with the row's measured height.
 */
@Composable
fun OneClickPurchaseComponent(
    packsContainer: List<RecommendedPack>,
    onPackClick: (RecommendedPack, Int) -> Unit,
    onFooterClick: (String) -> Unit,
    onEachBannerShown: (RecommendedPack, Int) -> Unit
) {
    // With an empty list nothing is emitted at all, so no header, footer or empty row takes up
    // space.
    if (packsContainer.isNotEmpty()) {
        ConstraintLayout(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .background(Color.Transparent)
        ) {
            // Children are drawn in the order they are emitted below, not the order of these
            // references.
            val (bodyCard, headerCard, divider, footerCard, packsRow, shadowCard) = createRefs()

            // Tarjeta con sombra detrás de encabezado, cuerpo y pie
            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(shadowCard) {
                        // Spanning from the header's top to the footer's bottom with
                        // fillToConstraints, this card's 16dp elevation casts one rounded shadow
                        // around the whole frame.
                        top.linkTo(headerCard.top)
                        start.linkTo(headerCard.start)
                        bottom.linkTo(footerCard.bottom)
                        end.linkTo(headerCard.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(defaultElevation = 16.dp),
                border = null,
                content = {}
            )

            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(bodyCard) {
                        // The body card fills the gap between the header's bottom and the footer's
                        // top. Both edges are tied to the row, so the card gives the row a white
                        // backdrop with square corners.
                        top.linkTo(headerCard.bottom)
                        bottom.linkTo(footerCard.top)
                        start.linkTo(headerCard.start)
                        end.linkTo(headerCard.end)
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    },
                shape = RoundedCornerShape(0.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = null,
                content = {}
            )

            PacksListRow(
                modifier = Modifier.constrainAs(packsRow) {
                    // The row is linked to the parent's sides rather than to the 16dp-padded
                    // cards, so it can scroll under the frame's full width. Its own contentPadding
                    // sets the inset of the first and last items.
                    top.linkTo(bodyCard.top)
                    bottom.linkTo(bodyCard.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                packs = packsContainer,
                onPackClick = onPackClick,
                onEachBannerShown = onEachBannerShown
            )

            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(headerCard) {
                        // The header has no top constraint. Its bottom is pinned to the row's top,
                        // and the shadow, body and divider take their horizontal edges from it.
                        bottom.linkTo(packsRow.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                content = {}
            )

            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(divider) {
                        // The divider lies on the header's bottom edge and takes the header's
                        // width.
                        top.linkTo(headerCard.bottom)
                        start.linkTo(headerCard.start)
                        end.linkTo(headerCard.end)
                        width = Dimension.fillToConstraints
                    },
                thickness = 1.dp,
                color = AppColors.divider
            )

            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(footerCard) {
                        // The footer's top follows the row's bottom, so it moves down as the row
                        // gets taller.
                        top.linkTo(packsRow.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // The string is read once and used both as the label and as the click argument, so
                // the caller receives exactly the text shown in the current locale.
                val footerText = stringResource(R.string.product_purchase_button_title)
                GenericCardFooter(
                    text = footerText,
                    textColor = AppColors.footerText,
                    onClick = { onFooterClick(footerText) }
                )
            }
        }
    }
}

/**
 * Draws one pack as a clickable card: a full-height icon strip, then the title, the price with an
 * optional duration beside it, a description, and an arrow in the bottom-end corner. Only pack,
 * title, priceText, description, index and onPackClick have no defaults.
 */
@Composable
fun PackCard(
    modifier: Modifier = Modifier,
    pack: RecommendedPack,
    icon: Int = R.drawable.ic_pack_default,
    title: String,
    titleStyle: TextStyle = AppType.titleStyle,
    priceText: String,
    priceStyle: TextStyle = AppType.bodyStyle,
    durationText: String? = String(),
    description: String,
    descriptionStyle: TextStyle = AppType.bodyStyle,
    elevation: Dp = 4.dp,
    cornerRadius: Dp = 8.dp,
    titleColor: Color = AppColors.titleText,
    priceColor: Color = AppColors.priceText,
    horizontalPadding: Dp = 12.dp,
    index: Int,
    onPackClick: (RecommendedPack, Int) -> Unit
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) {
        // The click handler sits on the layout that fills the card, so the whole surface reacts to
        // taps. It passes a copy of the pack and its metrics, so the caller's pack keeps its
        // buttonId. For example, priceText "$500" and durationText "30 days" give toAnalyticsId
        // the input "$500 30 days".
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable {
                    // Identificador de analítica a partir del precio y la duración
                    onPackClick(
                        pack.copy(
                            metrics = pack.metrics.copy(
                                buttonId = AnalyticsIdFormatter.toAnalyticsId("$priceText $durationText")
                            )
                        ),
                        index
                    )
                }
        ) {
            val (titleRef, descriptionRef, priceRef, arrowRef, iconRef, durationRef) = createRefs()

            // The strip is 50dp wide and stretched to the card's height through fillToConstraints.
            // The icon inside is tinted white and uses the title as its content description.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .background(AppColors.iconBackground)
                    .constrainAs(iconRef) {
                        centerVerticallyTo(parent)
                        start.linkTo(parent.start)
                        height = Dimension.fillToConstraints
                    }
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = title,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // The 180-degree rotation in the graphics layer only affects how the arrow is drawn.
            // Its 40dp layout slot in the corner stays the same.
            Image(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .background(Color.Transparent)
                    .constrainAs(arrowRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(40.dp)
                    .height(40.dp)
                    .graphicsLayer {
                        alpha = 1f
                        rotationZ = 180f
                    }
            )

            Text(
                text = title,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = horizontalPadding, top = 8.dp, end = horizontalPadding)
                    .constrainAs(titleRef) {
                        // The title spans from the icon strip's end to the card's end, so long
                        // titles wrap within that width.
                        top.linkTo(parent.top)
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                color = titleColor,
                style = titleStyle
            )

            Text(
                text = priceText,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = horizontalPadding, top = 4.dp)
                    .constrainAs(priceRef) {
                        // The price sits under the title, and its 16sp size and bold weight
                        // override whatever priceStyle specifies.
                        top.linkTo(titleRef.bottom)
                        start.linkTo(iconRef.end)
                    },
                color = priceColor,
                fontWeight = FontWeight.Bold,
                style = priceStyle.copy(fontSize = 16.sp)
            )

            // A null duration leaves this Text out entirely. Any non-null value is drawn to the
            // right of the price, aligned to its bottom, with the first letter upper-cased for the
            // current locale.
            if (durationText != null) {
                Text(
                    text = durationText.capitalize(LocaleList.current),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(start = 5.dp, top = 5.dp, end = 16.dp)
                        .constrainAs(durationRef) {
                            bottom.linkTo(priceRef.bottom)
                            start.linkTo(priceRef.end)
                        },
                    color = priceColor,
                    style = priceStyle
                )
            }

            Text(
                text = description,
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = horizontalPadding, end = 22.dp, bottom = 8.dp)
                    .constrainAs(descriptionRef) {
                        // The description is anchored below the price, not below the duration, and
                        // its 12sp size overrides descriptionStyle.
                        top.linkTo(priceRef.bottom)
                        start.linkTo(iconRef.end)
                    },
                color = AppColors.descriptionText,
                style = descriptionStyle.copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Builds the scrolling list of PackCards and derives each card's texts from its pack.
 */
@Composable
private fun PacksListRow(
    modifier: Modifier,
    packs: List<RecommendedPack>,
    onPackClick: (RecommendedPack, Int) -> Unit,
    onEachBannerShown: (RecommendedPack, Int) -> Unit
) {
    // Estado compartido por los ítems para avisar qué banners se mostraron
    val visibilityState = remember { mutableIntStateOf(99) }

    // The 8dp vertical padding is added to the caller's modifier, so the items stand clear of the
    // body card's top and bottom edges.
    LazyRow(
        modifier = modifier.padding(vertical = 8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The index from itemsIndexed is the pack's position in packs. It is passed to
        // onRowVisibleCardChanged, bound into the shown callback, and forwarded to PackCard for
        // click reporting.
        itemsIndexed(packs) { index, pack ->
            val itemModifier = Modifier
                .defaultMinSize(minWidth = 288.dp)
                .height(104.dp)
                .padding(8.dp)
                .onRowVisibleCardChanged(visibilityState, { onEachBannerShown(pack, index) }, index)
            val title = pack.title
            val priceText = pack.price.formatted
            // The pack's own amountDescription wins when it is neither null nor blank. Otherwise
            // R.string.pack_duration_amount is filled with duration.amount and the label resource
            // that getDurationLabelRes picks, so an amount of 3 is formatted with that localized
            // unit.
            val periodText = if (!pack.duration.amountDescription.isNullOrBlank()) {
                pack.duration.amountDescription
            } else {
                stringResource(
                    R.string.pack_duration_amount,
                    pack.duration.amount,
                    stringResource(pack.duration.getDurationLabelRes())
                )
            }

            // The description comes from PaymentMethodMapper using the composition's context. The
            // icon, colors, corner radius and elevation fall back to PackCard's defaults.
            PackCard(
                modifier = itemModifier,
                pack = pack,
                title = title,
                priceText = priceText,
                durationText = periodText,
                description = PaymentMethodMapper.getDescription(pack.paymentMethod, LocalContext.current),
                index = index,
                onPackClick = onPackClick
            )
        }
    }
}
