/*
 * Renders the mobile balance card in Compose. The entry composable reads the roaming flag, billing
 * eligibility and market from the view model, then hands them with the balance content and
 * callbacks to a content composable that takes only plain values. That content fills a card header
 * that holds a detail link, a credit row shown only when billing is eligible, and a footer. The
 * footer shows either an unlimited-data line or a data section with a status banner, plan pill,
 * progress bar, amounts, expiry and a buy-pack button. Clicks become HomeAction or PackEvent
 * values built from string resources and go to the caller's callbacks; the only remembered state
 * is each pill's tooltip state.
 */
package app.available

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.galnorix.view.model.MainFreeUnitStatusContent
import dashboard.start.StartMobileViewModel
import dates.DateConverter.formatDate
import commons.view.components.PrimaryButton as ActionButton
import designsystem.ArrowPosition
import commons.view.components.CustomPill
import commons.view.components.CardGeneric as SectionCard
import designsystem.TooltipContent
import datasize.DataSizeFormatter as DataAmountFormatter
import app.home.start.HomeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.clickableWithoutEffect as noRippleClickable
import app.galnorix.ui.PackEvent
import commons.view.components.StyledText
import ui.theme.AppTypography
import ui.theme.AppColors
import widgets.BalanceProgressBar
import widgets.TagLabel
import java.math.BigDecimal

/**
 * Keeps all view-model access in this wrapper and forwards every other argument unchanged to
 * AvailableMobileCardContent, whose parameters are plain values and callbacks.
 */
@Composable
fun AvailableMobileCard(
    viewModel: StartMobileViewModel,
    modifier: Modifier = Modifier,
    balanceContent: AvailableMobileContent,
    onRechargeClick: (HomeAction) -> Unit,
    onBuyPackClick: (PackEvent) -> Unit,
    onAvailableDetailClick: (HomeAction) -> Unit,
    trackBannerImpression: @Composable (String, String) -> Unit,
) {
    val isRoaming = balanceContent.internet.isRoaming
    // Eligibility is asked for with the roaming flag of the internet balance, so that flag is read
    // first and is also reused for the footer's roaming branches.
    val isBillingEligible = viewModel.isBillingEligible(isRoaming)
    // The market string only matters further down, where the literals "abono" and "prepago" choose
    // the daily-internet description and the expiry text; any other value takes the default
    // resources.
    val market = viewModel.uiState.value.market

    AvailableMobileCardContent(
        modifier,
        balanceContent,
        isRoaming,
        isBillingEligible,
        market,
        onRechargeClick,
        onBuyPackClick,
        onAvailableDetailClick,
        trackBannerImpression,
    )
}

/**
 * Fills the header, content and footer slots of SectionCard independently; the content slot
 * renders nothing when isBillingEligible is false, so the header sits directly above the footer.
 */
@Composable
fun AvailableMobileCardContent(
    modifier: Modifier = Modifier,
    balanceContent: AvailableMobileContent,
    isRoaming: Boolean,
    isBillingEligible: Boolean,
    market: String,
    onRechargeClick: (HomeAction) -> Unit,
    onBuyPackClick: (PackEvent) -> Unit,
    onAvailableDetailClick: (HomeAction) -> Unit,
    trackBannerImpression: @Composable (String, String) -> Unit,
) {
    // The context lets click handlers, which run outside composition, resolve strings with
    // getString, since stringResource works only inside a composable; it also resolves the
    // impression arguments.
    val context = LocalContext.current

    SectionCard(
        modifier = modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        header = {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 16.dp)
                        .height(40.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Card title tag; the same mobile_title string is sent as the second value of
                // every click event built in this file.
                TagLabel(
                    modifier =
                        Modifier
                            .background(Color.Green)
                            .padding(horizontal = 8.dp),
                    text = stringResource(R.string.mobile_title),
                )
                // The clip comes before clickable so the click indication is bounded by the 4.dp
                // rounded corners; swapping the order would let it spill past them.
                Box(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable { sendDetailEvent(onAvailableDetailClick, context) },
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.see_detail),
                            modifier = Modifier.padding(end = 8.dp),
                            color = AppColors.Vanilla,
                            style = AppTypography.body.copy(textAlign = TextAlign.End),
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                        )
                    }
                }
            }

            HorizontalDivider(
                thickness = 1.dp,
                color = AppColors.Pearl,
            )
        },
        content = {
            if (isBillingEligible) {
                // Credit row: the credit label and amount sit on the left, and the recharge link
                // is pushed to the right by SpaceBetween.
                Column(
                    modifier =
                        Modifier
                            .background(AppColors.Mist)
                            .padding(vertical = 8.dp),
                ) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column {
                            Row {
                                Text(
                                    text = stringResource(R.string.credit_label),
                                    color = AppColors.Brass,
                                    style = AppTypography.body,
                                )

                                val formatted = balanceContent.credit.formatted
                                // When credit has no formatted text, both the amount and its
                                // impression are skipped, but the credit label still shows alone.
                                formatted?.let { fmt ->
                                    Text(
                                        text = fmt,
                                        modifier = Modifier.padding(start = 4.dp),
                                        color =
                                            if (balanceContent.credit.value < BigDecimal.ZERO) {
                                                // Reached only when credit.value compares below
                                                // zero, for example -5.00; a balance of exactly zero
                                                // keeps the Brass color.
                                                Color.Gray
                                            } else {
                                                AppColors.Brass
                                            },
                                        style = AppTypography.bodyBold,
                                    )
                                    // The impression callback is a composable called during
                                    // composition, so it runs each time this branch is composed,
                                    // with the credit label and the formatted amount as its two
                                    // arguments.
                                    trackBannerImpression(context.getString(R.string.credit_label), fmt)
                                }
                            }
                        }

                        // The whole label-plus-arrow area triggers sendRechargeEvent; unlike the
                        // detail link it has no clip, so its click indication keeps the Box's
                        // rectangular bounds.
                        Box(
                            modifier = Modifier.clickable { sendRechargeEvent(onRechargeClick, context) },
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = stringResource(R.string.recharge),
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = AppColors.Vanilla,
                                    style = AppTypography.body.copy(textAlign = TextAlign.End),
                                )
                                Image(
                                    painter = painterResource(R.drawable.ic_arrow_right),
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                }
            }
        },
        footer = {
            if (balanceContent.isUnlimitedData) {
                // With unlimited data the footer shows only the internet label and "unlimited" and
                // reports an impression; the banners, pill, progress bar, amounts, expiry and buy
                // button are not rendered.
                Row(
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.internet_label),
                        style = AppTypography.subtitle,
                    )
                    Text(
                        text = stringResource(R.string.unlimited),
                        textAlign = TextAlign.End,
                        style = AppTypography.subtitle.copy(fontWeight = FontWeight.Light),
                    )

                    // Both impression arguments are the same resolved texts that the two Text
                    // elements above display.
                    trackBannerImpression(
                        context.getString(R.string.internet_label),
                        context.getString(R.string.unlimited),
                    )
                }
            } else {
                val internet = balanceContent.internet
                // Only the first matching case shows a banner: low speed wins over roaming, which
                // wins over free nights, and if none match there is no banner. For example, a
                // roaming line at low speed shows just the low-speed banner.
                when {
                    internet.lowVelocity -> {
                        AvailableMobileCardHeader(
                            resId = R.drawable.ic_low_speed,
                            label = stringResource(R.string.low_speed_message),
                        )
                    }

                    isRoaming -> {
                        // The country name is passed as a format argument to the roaming resource.
                        AvailableMobileCardHeader(
                            resId = R.drawable.ic_roaming,
                            label = stringResource(R.string.roaming_in_country, internet.countryName),
                        )
                    }

                    // The free-nights banner also takes countryName as its format argument, even
                    // though this case is reached only when not roaming.
                    internet.mainFreeUnit == MainFreeUnitStatusContent.FREE_NIGHTS -> {
                        AvailableMobileCardHeader(
                            resId = R.drawable.ic_free_nights,
                            label = stringResource(R.string.free_nights_message, internet.countryName),
                        )
                    }
                }

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                ) {
                    // The section title switches to the roaming variant whenever isRoaming is
                    // true, independently of which banner was chosen above.
                    Text(
                        text =
                            if (isRoaming) {
                                stringResource(R.string.roaming_internet_label)
                            } else {
                                stringResource(R.string.internet_label)
                            },
                        style = AppTypography.subtitle,
                    )

                    // Only MONTHLY_PACK and INTERNET_X_DAY produce a pill; any other mainFreeUnit
                    // shows none. Both pills pass an empty onClick, so closing their tooltip
                    // triggers nothing else.
                    when {
                        internet.mainFreeUnit == MainFreeUnitStatusContent.MONTHLY_PACK -> {
                            AvailableMobileCardPill(
                                label = stringResource(R.string.monthly_pack_label),
                                description = stringResource(R.string.monthly_pack_description),
                                color = AppColors.Mint,
                                textColor = AppColors.Forest,
                                onClick = {},
                            )
                        }

                        internet.mainFreeUnit == MainFreeUnitStatusContent.INTERNET_X_DAY -> {
                            AvailableMobileCardPill(
                                label =
                                    if (isRoaming) {
                                        stringResource(R.string.daily_internet_roaming_label)
                                    } else {
                                        stringResource(R.string.daily_internet_label)
                                    },
                                description =
                                    if (isRoaming && market == "abono") {
                                        // The abono description needs both roaming and market
                                        // equal to "abono"; for example, roaming with market
                                        // "prepago" falls back to the generic daily description.
                                        stringResource(R.string.daily_internet_abono_description)
                                    } else {
                                        stringResource(R.string.daily_internet_description)
                                    },
                                color = AppColors.Sky,
                                textColor = AppColors.Navy,
                                onClick = {},
                            )
                        }
                    }

                    // Share of data left; a zero balance is shown as an empty bar without dividing
                    val percentage =
                        if (internet.unusedAmount == BigDecimal.ZERO) {
                            internet.unusedAmount.toFloat()
                        } else {
                            // Fraction of data left, from 0 up, not multiplied by 100; for
                            // example, unused 2.5 and total 10 give 0.25.
                            internet.unusedAmount.toFloat() / internet.totalAmount.toFloat()
                        }
                    // The bar receives the fraction computed above as its progress, drawn in
                    // Vanilla over a Blush track.
                    BalanceProgressBar(
                        modifier =
                            Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth()
                                .height(8.dp),
                        progress = percentage,
                        progressColor = AppColors.Vanilla,
                        cornerRadius = 35.dp,
                        trackColor = AppColors.Blush,
                        borderWidth = 1.dp,
                        innerPadding = 1.5.dp,
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The text comes from formatUnusedAmount with total and unused amounts. It
                        // turns gray under the same zero check that leaves the bar empty, so both
                        // signal an exhausted balance together.
                        Text(
                            text =
                                formatUnusedAmount(
                                    internet.totalAmount,
                                    internet.unusedAmount,
                                ),
                            color =
                                if (internet.unusedAmount == BigDecimal.ZERO) {
                                    Color.Gray
                                } else {
                                    AppColors.Vanilla
                                },
                            style = AppTypography.body,
                        )

                        // This label and the total amount both take weight 4f, so they split the
                        // width left after the unused amount equally, while the unused amount
                        // keeps its natural width.
                        Text(
                            text = stringResource(R.string.available_of),
                            modifier = Modifier.weight(4f),
                            color = AppColors.Brass,
                            style = AppTypography.body,
                        )
                        // The total is formatted by DataAmountFormatter.formatAuto with the flag
                        // set to true and is right-aligned at the row's end.
                        Text(
                            text =
                                DataAmountFormatter.formatAuto(
                                    internet.totalAmount,
                                    true,
                                ),
                            modifier =
                                Modifier
                                    .padding(start = 8.dp)
                                    .weight(4f),
                            style = AppTypography.body.copy(textAlign = TextAlign.End),
                        )
                    }

                    // No expiry line is shown when expirationDate is null. Market "prepago"
                    // selects expires_prepaid, and every other market uses expires_on; both get
                    // the date formatted by formatDate.
                    val exp = internet.expirationDate
                    exp?.let {
                        Text(
                            text =
                                stringResource(
                                    if (market == "prepago") R.string.expires_prepaid else R.string.expires_on,
                                    formatDate(it),
                                ),
                            modifier = Modifier.padding(top = 4.dp),
                            style = AppTypography.caption,
                        )
                    }

                    // This section always uses BuyPackAction.defaultAction; its titleRes supplies
                    // both the button text and the title inside the event.
                    val buyPackAction = BuyPackAction.defaultAction
                    // The event is built during composition from the resolved title, the mobile
                    // title and the roaming flag, so the click only forwards this prebuilt value.
                    val packEvent =
                        buyPackAction.toPackEvent(
                            stringResource(buyPackAction.titleRes),
                            context.getString(R.string.mobile_title),
                            isRoaming,
                        )
                    ActionButton(
                        modifier = Modifier.padding(top = 8.dp),
                        text = stringResource(buyPackAction.titleRes),
                        onClick = { onBuyPackClick(packEvent) },
                    )
                }
            }
        },
    )
}

/**
 * Builds OnAvailableDetailClick from the see_detail and mobile_title strings, the same texts shown
 * in the header, and passes it to the callback.
 */
private fun sendDetailEvent(
    onAvailableDetailClick: (HomeAction) -> Unit,
    context: Context,
) {
    onAvailableDetailClick.invoke(
        HomeAction.OnAvailableDetailClick(
            context.getString(R.string.see_detail),
            context.getString(R.string.mobile_title),
        ),
    )
}

/**
 * Builds OnRechargeClick from the recharge and mobile_title strings, mirroring sendDetailEvent,
 * and passes it to the callback.
 */
private fun sendRechargeEvent(
    onRechargeClick: (HomeAction) -> Unit,
    context: Context,
) {
    onRechargeClick.invoke(
        HomeAction.OnRechargeClick(
            context.getString(R.string.recharge),
            context.getString(R.string.mobile_title),
        ),
    )
}

/**
 * Banner row used for the low-speed, roaming and free-nights notices. It is at least 43.dp tall
 * but can grow for wrapped text, and the icon is tinted Graphite whatever colors the drawable has.
 */
@Composable
fun AvailableMobileCardHeader(
    resId: Int,
    label: String,
) {
    Row(
        modifier =
            Modifier
                .defaultMinSize(minHeight = 43.dp)
                .fillMaxWidth()
                .background(AppColors.Pearl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = 16.dp, end = 4.dp)
                    .size(26.dp),
            colorFilter = ColorFilter.tint(AppColors.Graphite),
        )
        StyledText(
            text = label,
            style =
                AppTypography.body.copy(
                    color = AppColors.Brass,
                    fontSize = 12.sp,
                ),
        )
    }
}

/**
 * Pill with an info icon that opens a tooltip holding the description. Because the tooltip is
 * persistent, it does not time out on its own, and onClick runs only from the tooltip's close
 * action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvailableMobileCardPill(
    label: String,
    description: String,
    color: Color,
    textColor: Color,
    onClick: () -> Unit = {},
) {
    // One remembered state per pill instance, starting hidden, so each pill's tooltip opens and
    // closes independently.
    val tooltipState =
        rememberTooltipState(
            initialIsVisible = false,
            isPersistent = true,
            mutatorMutex = MutatorMutex(),
        )

    Row(verticalAlignment = Alignment.CenterVertically) {
        // The pill shows only the label; the description reaches the user solely through the
        // tooltip.
        CustomPill(
            text = label,
            bc = color,
            tc = textColor,
            modifier = Modifier.padding(vertical = 8.dp),
        )
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = {
                TooltipContent(
                    text = description,
                    arrowPosition = ArrowPosition.Horizontal(Arrangement.Center),
                    onCloseClick = { onClick() },
                )
            },
            state = tooltipState,
        ) {
            // Only this icon opens the tooltip, not the pill text; it uses noRippleClickable and
            // is tinted Vanilla.
            Image(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(start = 4.dp)
                        .noRippleClickable {
                            // show is a suspend function, so the click handler launches a
                            // coroutine to call it instead of calling it directly.
                            CoroutineScope(Dispatchers.Default).launch { tooltipState.show() }
                        },
                colorFilter = ColorFilter.tint(AppColors.Vanilla),
            )
        }
    }
}
