/*
 * Renders a collapsible card picker. A bordered header shows one card and a rotating arrow, and
 * below it an elevated white card animates open to list every card plus an add-card row. One
 * remembered `expanded` flag drives the arrow rotation, the border colour and the list's
 * visibility, and every click handler here flips it. DropDownCard picks CardExpiredItem or
 * CardItem for each entry, and tells the parent about choices through the three callbacks.
 */
package creditcard.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.creditcard.CreditCardBrands
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel
import commons.view.components.CustomPill
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun DropDownCard(
    modifier: Modifier = Modifier,
    cards: List<DropDownCardModel>,
    hasPersonalPay: Boolean = true,
    onExpandDropDown: (Boolean) -> Unit,
    onCardClick: (DropDownCardModel) -> Unit,
    onAddCardClick: () -> Unit
) {
    // Local UI state that starts closed. Only this composable changes it, and the parent sees it
    // only through onExpandDropDown.
    var expanded by remember { mutableStateOf(false) }
    val rotation: Float by animateFloatAsState(if (expanded) 180f else 0f, label = "")
    val containerColor by animateColorAsState(if (expanded) AppColors.Brass2 else AppColors.Lilac, label = "")
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header surface is the toggle. The flag flips before the callback, so
        // onExpandDropDown receives the new state: true right after opening, false after closing.
        OutlinedCard(
            modifier = Modifier.clickable {
                expanded = !expanded
                onExpandDropDown(expanded)
            },
            shape = MaterialTheme.shapes.medium,
            border = BorderStroke(1.dp, containerColor)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Header shows the selected card, or the first one when none is selected
                cards.firstOrNull { it.isSelected }?.let {
                    // Passing selected = false makes CardItem add no clickable or ripple, so
                    // header taps reach the OutlinedCard handler. It also suppresses the
                    // PersonalPay pill, which needs selected, so the header never shows that pill.
                    CardItem(
                        Modifier
                            .weight(1f)
                            .padding(top = 4.dp),
                        model = it,
                        selected = false,
                        expanded = hasPersonalPay,
                        onClick = { expanded = !expanded }
                    )
                } ?: run {
                    // If `cards` is empty, neither branch draws anything and the header row holds
                    // only the arrow.
                    cards.firstOrNull()?.let {
                        CardItem(
                            Modifier
                                .weight(1f)
                                .padding(top = 4.dp),
                            model = it,
                            selected = false,
                            expanded = hasPersonalPay,
                            onClick = { expanded = !expanded }
                        )
                    }
                }
                Image(
                    painter = painterResource(DrawableIds.dropDownArrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .rotate(rotation)
                )
            }
        }
        // The list's Card is always in composition, with a white container and 8dp elevation. Only
        // its contents come and go, through the AnimatedVisibility below.
        Card(
            modifier = Modifier.padding(top = 4.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 8.dp
            )
        ) {
            // Gated by the same `expanded` flag that drives the arrow and border, so list and
            // header always agree on open or closed.
            AnimatedVisibility(visible = expanded) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    for (item in cards) {
                        // Expired cards get the non-interactive row with no click handler, so they
                        // cannot be picked. Other cards get selected = expanded, which is true
                        // whenever this block is visible, so they are clickable and can show the
                        // PersonalPay pill.
                        if (item.isExpired) CardExpiredItem(model = item)
                        else CardItem(model = item, selected = expanded, expanded = hasPersonalPay) {
                            // Closes the list and then reports the chosen card. This path does not
                            // call onExpandDropDown, so the parent hears about closing only when
                            // the header is clicked.
                            expanded = !expanded
                            onCardClick(it)
                        }
                        // A divider follows every card, including the last one, which separates it
                        // from the add-card row.
                        Divider()
                    }
                    // Behaves like a card pick: the list is collapsed first, then onAddCardClick
                    // runs.
                    AddCardItem {
                        expanded = !expanded
                        onAddCardClick()
                    }
                }
            }
        }
    }
}

@Composable
fun CardItem(
    modifier: Modifier = Modifier,
    model: DropDownCardModel,
    selected: Boolean,
    expanded: Boolean,
    onClick: (DropDownCardModel) -> Unit
) {
    // `selected` alone decides whether the row reacts to touch. The clickable sits before the
    // padding, so the touch area and the Orchid ripple cover the padded region. The interaction
    // source is remembered so it survives recomposition.
    val cardModifier = if (selected) {
        modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = AppColors.Orchid),
                onClick = { onClick(model) }
            )
            .padding(top = 8.dp, start = 8.dp, bottom = 12.dp)
    } else {
        // Same layout without click handling, so padding and size match the clickable variant and
        // rows line up.
        modifier
            .fillMaxWidth()
            .padding(top = 8.dp, start = 8.dp, bottom = 12.dp)
    }

    Row(
        modifier = cardModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Brand icon at a fixed 26dp. The drawable comes from CreditCardBrands based on
        // model.brand.
        Image(
            painter = painterResource(CreditCardBrands.getIconRes(model.brand)),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp, end = 12.dp)
                .size(26.dp)
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(id = CreditCardBrands.getBrandNameRes(model.brand)),
                    modifier = Modifier.padding(start = 2.dp),
                    color = AppColors.Indigo,
                    style = AppTypography.typography.bodyMedium
                )
                // All four conditions must hold. For example, a non-expired PERSONAL_PAY card in
                // the open list with hasPersonalPay = true shows the pill, while the same card
                // with hasPersonalPay = false, or in the header, does not.
                if (!model.isExpired && selected && expanded && model.brand == CardBrand.PERSONAL_PAY) {
                    CustomPill(
                        stringResource(id = StringResourceIds.personalPayLabel),
                        bc = AppColors.Sapphire,
                        tc = AppColors.Rust,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
                // Shown for any expired model whatever `selected` is. Because DropDownCard sends
                // expired cards to CardExpiredItem, this branch matters only to other callers of
                // CardItem.
                if (model.isExpired)
                    CustomPill(
                        stringResource(id = StringResourceIds.expiredLabel),
                        bc = AppColors.Magenta,
                        tc = AppColors.Umber,
                        modifier = Modifier.padding(start = 8.dp)
                    )
            }
            // The card number is passed as a format argument to the cardNumberFormat string
            // resource, not shown raw.
            Text(
                text = stringResource(id = StringResourceIds.cardNumberFormat, model.number),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTypography.typography.bodySmall
            )
        }
    }
}

/**
 * Draws an expired card as a static row with no click parameter, using the brand's expired icon, a
 * bold Onyx name, an always-present expired pill and an Onyx number line.
 */
@Composable
fun CardExpiredItem(
    modifier: Modifier = Modifier,
    model: DropDownCardModel
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(CreditCardBrands.getExpiredIconRes(model.brand)),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp, end = 12.dp)
                .size(26.dp)
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(id = CreditCardBrands.getBrandNameRes(model.brand)),
                    modifier = Modifier.padding(end = 4.dp),
                    color = AppColors.Onyx,
                    style = AppTypography.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                )
                // Unconditional here, unlike CardItem, because every model drawn by this
                // composable is treated as expired.
                CustomPill(
                    stringResource(id = StringResourceIds.expiredLabel),
                    bc = AppColors.Magenta,
                    tc = AppColors.Umber
                )
            }
            Text(
                text = stringResource(id = StringResourceIds.cardNumberFormat, model.number),
                color = AppColors.Onyx,
                style = AppTypography.typography.bodySmall
            )
        }
    }
}
