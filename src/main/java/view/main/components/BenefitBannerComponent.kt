/*
 * Renders a horizontally scrolling row of benefit cards inside a white frame with a header above
 * and a footer below, and adds a placeholder card next to the benefit when the list has exactly
 * one item. BenefitBannerComponent builds the frame in a ConstraintLayout and hands the list to
 * BenefitListRow, which composes one BenefitBannerCard per Notification. Card clicks travel up as
 * the Notification and its index through onCardClick, footer clicks as a resolved string through
 * onFooterClick, and visibility reports through onBenefitsShown. The only remembered state is the
 * index list in BenefitListRow, which every card's visibility modifier in the row shares.
 */
package view.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import ar.com.zalvafen.galnorix.api.model.Notification
import commons.view.components.LinkText
import app.util.onRowVisibleCardChangedSavingIndexes
import mapping.getCardItems as cardGradientColors
import mapping.getCardSize as cardIconTint
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws one benefit as a clickable card. The background gradient and the icon tint both come from
 * benefit.infoCard?.cardStyle, so a missing infoCard passes null to cardGradientColors,
 * cardIconTint and cardStyleDecorationRes. The caller's modifier sets the card's size and spacing,
 * and index is only handed back through onBenefitClick.
 */
@Composable
fun BenefitBannerCard(
    modifier: Modifier = Modifier,
    benefit: Notification,
    icon: Int,
    elevation: Dp = 4.dp,
    cornerRadius: Dp = 8.dp,
    iconPadding: Dp = 12.dp,
    titleTextStyle: TextStyle = AppTypography.typography.headlineStyle,
    messageTextStyle: TextStyle = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        color = AppColors.TextSecondary,
    ),
    titleColor: Color = AppColors.TextPrimary,
    index: Int,
    onBenefitClick: (Notification, Int) -> Unit,
) {
    // The caller's modifier goes on the outer Card, so the size and visibility tracking set in
    // BenefitListRow apply to the whole card, not to its content.
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
    ) {
        // The click and the gradient sit on a Box filling the card, so the whole card surface is
        // tappable and reports the same benefit and index it was composed with.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onBenefitClick(benefit, index) }
                .background(Brush.horizontalGradient(cardGradientColors(benefit.infoCard?.cardStyle)))
        ) {
            ConstraintLayout(modifier = Modifier.background(Color.Transparent)) {
                // Five references: icon top-start, decoration top-end, arrow at the end, title
                // under the icon, message under the title.
                val (titleRef, messageRef, iconRef, decorationRef, arrowRef) = createRefs()

                // The benefit title doubles as the icon's content description, so the only image
                // announced for accessibility is this one.
                Image(
                    painter = painterResource(icon),
                    contentDescription = benefit.title,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(iconPadding)
                        .size(25.dp)
                        .constrainAs(iconRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                    colorFilter = ColorFilter.tint(cardIconTint(benefit.infoCard?.cardStyle)),
                )

                // Decorative artwork chosen by card style, pinned to the top-end corner with no
                // size set, so it keeps its drawable's own size.
                Image(
                    painter = painterResource(cardStyleDecorationRes(benefit.infoCard?.cardStyle)),
                    contentDescription = null,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .constrainAs(decorationRef) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        },
                )

                // The arrow takes the icon's padding and is centered vertically on the icon, so
                // the two stay on one line whatever iconPadding is.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(iconPadding)
                        .size(12.dp)
                        .constrainAs(arrowRef) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(iconRef)
                        },
                )

                // The title is capped at two lines with an ellipsis so that a long title cannot
                // push the message out of the fixed-height card.
                Text(
                    text = benefit.title,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 8.dp)
                        .constrainAs(titleRef) {
                            top.linkTo(iconRef.bottom)
                            start.linkTo(parent.start)
                        },
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleTextStyle,
                )

                // The message is anchored under the title, so its vertical position moves with a
                // one-line or two-line title.
                StyledText(
                    text = benefit.message,
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(8.dp)
                        .constrainAs(messageRef) {
                            top.linkTo(titleRef.bottom)
                            start.linkTo(parent.start)
                        },
                    style = messageTextStyle,
                )
            }
        }
    }
}

/**
 * Frames the benefit row with a header card above it and a footer card below it, plus a larger
 * elevated card behind both. The footer reports its text through onFooterClick, while card clicks
 * and visibility pass straight through to BenefitListRow.
 */
@Composable
fun BenefitBannerComponent(
    benefits: List<Notification>,
    onCardClick: (Notification, Int) -> Unit,
    onFooterClick: (String) -> Unit,
    onBenefitsShown: (Notification, Int) -> Unit
) {
    // The context is captured during composition so that the footer's click lambda can resolve the
    // string later, outside composition.
    val context = LocalContext.current

    ConstraintLayout(
        modifier = Modifier.padding(vertical = 8.dp).background(Color.Transparent)
    ) {
        // The header is placed above the list and the footer below it, and the two background
        // cards stretch between those edges.
        val (listBackgroundRef, headerRef, footerRef, listRef, shadowRef) = createRefs()

        // Elevated card spanning from the header to the footer, drawn behind the others
        Card(
            shape = RoundedCornerShape(12.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(shadowRef) {
                    top.linkTo(headerRef.top)
                    start.linkTo(headerRef.start)
                    bottom.linkTo(footerRef.bottom)
                    end.linkTo(headerRef.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
        ) {}

        // A square white card filling the gap between the header's bottom and the footer's top, so
        // the list appears on one continuous white surface between the rounded header and footer.
        Card(
            shape = RoundedCornerShape(0.dp),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(listBackgroundRef) {
                    top.linkTo(headerRef.bottom)
                    bottom.linkTo(footerRef.top)
                    start.linkTo(headerRef.start)
                    end.linkTo(headerRef.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {}

        // The row is centered vertically on the background card but spans the full parent width,
        // so the cards can scroll past the 16dp side padding of the frame.
        BenefitListRow(
            modifier = Modifier.constrainAs(listRef) {
                top.linkTo(listBackgroundRef.top)
                bottom.linkTo(listBackgroundRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            benefits = benefits,
            onCardClick = onCardClick,
            onBenefitsShown = onBenefitsShown,
        )

        // The header has only its top corners rounded and no elevation, so it merges with the
        // background card underneath into one rounded top edge.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(headerRef) {
                    bottom.linkTo(listRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {}

        // The footer mirrors the header, with only its bottom corners rounded, and closes the
        // frame beneath the list.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(footerRef) {
                    top.linkTo(listRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            // The same resource is resolved twice: here for display, and again through the context
            // when clicked, so onFooterClick receives the text string rather than the resource id.
            val footerText = stringResource(R.string.do_not_offer_title_to_more_abiding_contract)
            LinkText(
                text = footerText,
                action = { onFooterClick(context.getString(R.string.do_not_offer_title_to_more_abiding_contract)) },
            )
        }
    }
}

/**
 * A placeholder card showing an image above a centered gray message. Despite its name, paddingEnd
 * is applied on all four sides of the content.
 */
@Composable
private fun BenefitEmptyCard(
    modifier: Modifier = Modifier,
    elevation: Dp = 2.dp,
    cornerRadius: Dp = 8.dp,
    paddingEnd: Dp = 12.dp,
    textStyle: TextStyle = AppTypography.typography.headlineStyle,
) {
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
    ) {
        // The content fills the card, which takes its size from the caller's modifier.
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().padding(paddingEnd)
        ) {
            val (textRef, imageRef) = createRefs()

            // The image is constrained between the parent top and the text top, and the text
            // between the image bottom and the parent bottom, forming a vertical chain centered
            // horizontally.
            Image(
                painter = painterResource(R.drawable.ic_benefit_empty),
                contentDescription = stringResource(R.string.benefit_empty_message),
                modifier = Modifier
                    .constrainAs(imageRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(textRef.top)
                        centerHorizontallyTo(parent)
                    }
                    .size(56.dp),
            )

            // The bottom padding comes after constrainAs, so it adds 8dp below the text inside the
            // constrained box.
            Text(
                text = stringResource(R.string.benefit_empty_message),
                modifier = Modifier
                    .constrainAs(textRef) {
                        top.linkTo(imageRef.bottom)
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
                    .padding(bottom = 8.dp),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                style = textStyle,
            )
        }
    }
}

/**
 * Lays out the benefits in a LazyRow, sizes each card against the system font scale, and attaches
 * the visibility tracker that calls onBenefitsShown for that card's benefit and index.
 */
@Composable
private fun BenefitListRow(
    modifier: Modifier,
    benefits: List<Notification>,
    onCardClick: (Notification, Int) -> Unit,
    onBenefitsShown: (Notification, Int) -> Unit
) {
    // Holds the indexes already reported as visible, so each card's shown callback is tied
    // to that state instead of firing on every recomposition. It starts as a one-item list, not an
    // empty one, and it survives recomposition but not leaving the composition.
    val shown = remember { mutableStateOf(mutableListOf(99)) }
    // The 16dp content padding lets the first and last cards scroll away from the screen edges
    // instead of being clipped by them.
    LazyRow(
        modifier = modifier.padding(vertical = 8.dp).fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Each item is a lambda over its position. With a single benefit the placeholder card is
        // composed inside that same item, right after the benefit card.
        itemsIndexed(benefits) { index, benefit ->

            // Only the last card of a multi-card row gets the wider end padding
            val paddingEnd = if (benefits.size == 1) 2.dp
            else if (index == benefits.lastIndex) 8.dp else 2.dp

            // Width and height scale with fontScale, so at a font scale of 1.3 a card is 208dp by
            // 286dp. The padding comes after the size, so it is taken out of that box rather than
            // added to it. Start padding is 8dp for index 0 and 2dp otherwise, so with three
            // benefits the first card gets 8dp start and 2dp end, and the last gets 2dp start and
            // 8dp end.
            BenefitBannerCard(
                modifier = Modifier
                    .width(160.dp * LocalDensity.current.fontScale)
                    .height(220.dp * LocalDensity.current.fontScale)
                    .padding(vertical = 2.dp)
                    .padding(start = if (index == 0) 8.dp else 2.dp)
                    .padding(end = paddingEnd)
                    .onRowVisibleCardChangedSavingIndexes(shown, { onBenefitsShown(benefit, index) }, index, rightScreenEdge = 690.0),
                benefit = benefit,
                icon = BenefitMapper.getBenefitIconRes(benefit.icon),
                index = index,
                onBenefitClick = onCardClick
            )

            // Both cards are composed in the same item, so the placeholder scrolls with the single
            // benefit card.
            if (benefits.size == 1) {
                // The placeholder uses the same font-scaled size as a benefit card but a uniform
                // 4dp padding, so the two cards' content edges do not line up exactly.
                BenefitEmptyCard(
                    modifier = Modifier
                        .width(160.dp * LocalDensity.current.fontScale)
                        .height(220.dp * LocalDensity.current.fontScale)
                        .padding(4.dp)
                )
            }
        }
    }
}
