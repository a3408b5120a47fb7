/*
 * Renders the detail of an existing autopay from an AutoPayDetailResponse. AutoPayDetailScreen
 * builds a scrolling page with a type-dependent title and, for cancelled autopays with banner
 * data, an error banner. Below that come the info card and then either an info banner with a link
 * or a primary button. AutoPayDetailInfoCard wraps InfoCardContent, which lays out the amount,
 * line number, recurrency, next date, card and pack sections. recurrencyLabelId picks the format
 * string for the recurrency line. Two values drive every branch: status CANCELLED and type PACK.
 */
package autopay.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayStatus
import ar.com.zalvafen.galnorix.api.model.AutoPayType
import app.R
import app.creditcard.CreditCardBrands
import commons.view.components.AlertBanner
import commons.view.components.InformativeBanner
import commons.view.components.PrimaryButton
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.StyledText
import ui.components.TitleText
import ui.theme.AppTypography
import ui.theme.AppColors.BodyText as bodyTextColor
import ui.theme.AppColors.SubtitleText as captionTextColor
import ui.theme.AppColors.LinkText as linkTextColor

/**
 * lineNumber is not taken from the response; it is inserted as given into the line-number string.
 */
@Composable
fun AutoPayDetailInfoCard(
    response: AutoPayDetailResponse,
    lineNumber: String,
) {
    // Alpha is 0.77 when cancelled and 1 otherwise. The top padding comes before the card's own
    // background, so the 10dp gap sits above the white card rather than inside it.
    Card(
        modifier = Modifier
            .alpha(if (response.status == AutoPayStatus.CANCELLED) 0.77f else 1f)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 10.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // The Card's content lambda has a ColumnScope receiver, which is what lets this
        // ColumnScope extension be called here.
        InfoCardContent(response, lineNumber)
    }
}

@Composable
private fun ColumnScope.InfoCardContent(
    response: AutoPayDetailResponse,
    lineNumber: String
) {
    // This alpha stacks on the card's alpha. Cancelled content therefore renders at about 0.77 ×
    // 0.77 ≈ 0.59 opacity, while the card background stays at 0.77.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .alpha(if (response.status == AutoPayStatus.CANCELLED) 0.77f else 1f)
    ) {
        // This is the top block: the large amount, then either its caption or a spacer.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp)
                .fillMaxSize()
        ) {
            // The formatted value is shown as given; no currency formatting happens here.
            Text(
                text = response.rechargeValue.formatted,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTypography.bodyBold.copy(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Pack autopays have no recharge-amount caption. The spacer keeps the same 10dp gap
            // above the divider so both layouts line up.
            if (response.type != AutoPayType.PACK) {
                Text(
                    text = stringResource(id = R.string.auto_pay_recharge_amount_label),
                    modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
                    style = AppTypography
                        .caption
                        .copy(
                            color = captionTextColor,
                        ),
                )
            } else {
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        // The divider separates the amount block from the detail lines below.
        Divider()
        // Each detail line has 6dp of bottom space, and the card line uses 10dp to close the
        // block.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp)
                .fillMaxSize()
        ) {
            // The line number fills the placeholder of the line-number format string.
            StyledText(
                text = stringResource(id = R.string.auto_pay_line_number, lineNumber),
                modifier = Modifier.padding(bottom = 6.dp),
                style =
                AppTypography.body
                    .copy(color = bodyTextColor),
            )
            // Recurrency is shown only for non-pack types and only when present, so the format
            // argument below is never null.
            if ((response.type != AutoPayType.PACK) && (response.detail.recurrency != null)) {
                // recurrencyLabelId chooses which format string to use, and the raw recurrency
                // value fills it. For example, SCHEDULE_MONTHLY with "last" uses the monthly-last
                // string with "last" as the argument.
                StyledText(
                    text = stringResource(
                        id = recurrencyLabelId(response),
                        response.detail.recurrency
                    ),
                    modifier = Modifier.padding(bottom = 6.dp),
                    style =
                    AppTypography.body
                        .copy(color = bodyTextColor)
                )
            }
            // The date string is inserted unformatted; only the surrounding wording differs
            // between packs and other types.
            StyledText(
                text = stringResource(
                    id =
                    if (response.type != AutoPayType.PACK) R.string.auto_pay_next_recharge_date
                    else R.string.auto_pay_pack_next_recharge_date,
                    response.detail.nextDateRechargeScheduled
                ),
                modifier = Modifier.padding(bottom = 6.dp),
                style =
                AppTypography.body
                    .copy(color = bodyTextColor)
            )
            // Copying to a local lets the compiler treat cardData as non-null in the else branch.
            val cardData = response.cardData
            // With no card data, the card line is omitted entirely.
            if (cardData == null) {
            } else {
                // The brand lookup yields a string resource id, and unknown brands use
                // card_brand_fallback. The brand name is resolved first and then placed into the
                // card format together with the number.
                StyledText(
                    text = stringResource(
                        id = R.string.auto_pay_card_data,
                        stringResource(
                            CreditCardBrands.findBrand(cardData.brand)?.name ?: R.string.card_brand_fallback
                        ),
                        cardData.number
                    ),
                    modifier = Modifier.padding(bottom = 10.dp),
                    style =
                    AppTypography.body
                        .copy(color = bodyTextColor),
                )
            }
        }

        // Only packs get this extra section with offering name and price, below a second divider.
        if (response.type == AutoPayType.PACK) {
            // A second divider appears only for packs, separating the offering section.
            Divider()

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp)
                    .fillMaxSize()
            ) {
                // The local copy lets the compiler treat offeringName as non-null in the else
                // branch.
                val offeringName = response.detail.offeringName
                // The offering label and its value are shown together or not at all, depending on
                // whether a name is present.
                if (offeringName == null) {
                } else {
                    // The label and the name are separate lines rather than one formatted string.
                    StyledText(
                        text = stringResource(id = R.string.offering_name_label),
                        modifier = Modifier.padding(bottom = 6.dp),
                        style =
                        AppTypography.body
                            .copy(color = bodyTextColor),
                    )
                    StyledText(
                        text = offeringName,
                        modifier = Modifier.padding(bottom = 6.dp),
                        style =
                        AppTypography.body
                            .copy(color = bodyTextColor),
                    )
                }
                // For packs, the recharge value appears twice: as the large headline and again
                // here as the price.
                StyledText(
                    text = stringResource(
                        id = R.string.auto_pay_pack_price,
                        response.rechargeValue.formatted
                    ),
                    modifier = Modifier.padding(bottom = 10.dp),
                    style =
                    AppTypography.body
                        .copy(color = bodyTextColor)
                )
            }
        }
    }
}

/**
 * Each callback is reachable in only one state. buttonAction fires only for cancelled autopays and
 * linkedTextAction only for non-cancelled ones. trackCancelledBannerImpression receives the
 * banner's description message.
 */
@Composable
fun AutoPayDetailScreen(
    lineNumber: String,
    autoPayDetailResponse: AutoPayDetailResponse,
    modifier: Modifier = Modifier,
    buttonAction: () -> Unit,
    linkedTextAction: () -> Unit,
    trackCancelledBannerImpression: (String) -> Unit
) {
    // The caller's modifier is applied after the built-in scroll and padding, so it adds to them
    // rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .then(modifier)
    ) {
        // The title depends only on type; status does not change it.
        TitleText(
            text = stringResource(
                id = if (autoPayDetailResponse.type != AutoPayType.PACK) R.string.auto_pay_detail_title
                else R.string.auto_pay_pack_detail_title
            ),
            modifier = Modifier.padding(top = 3.dp, bottom = 13.dp)
        )
        // The error banner appears only for cancelled autopays that also carry banner data. Its
        // message is the same text passed to tracking.
        if (autoPayDetailResponse.status == AutoPayStatus.CANCELLED) {
            if (autoPayDetailResponse.banner == null) {
            } else {
                // This call runs during composition, so it fires on every recomposition of this
                // branch, not only once per screen visit.
                trackCancelledBannerImpression(autoPayDetailResponse.banner.description.message)
                // The banner's title and message are shown as given, in the error style.
                AlertBanner(
                    modifier = Modifier.padding(bottom = 8.dp),
                    alertModel = AlertBannerModel(
                        title = autoPayDetailResponse.banner.title,
                        description = autoPayDetailResponse.banner.description.message,
                        styleType = AlertStyle.ERROR
                    )
                )
            }
        }
        // The info card is drawn in every status; only its opacity changes when cancelled.
        AutoPayDetailInfoCard(
            response = autoPayDetailResponse,
            lineNumber = lineNumber
        )
        // Active autopays show the info banner and link; cancelled ones show only the primary
        // button. The two actions never appear together.
        if (autoPayDetailResponse.status != AutoPayStatus.CANCELLED) {
            // The icon and text are fixed resources and do not depend on the response.
            InformativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                iconRes = R.drawable.auto_pay_banner_icon,
                description = stringResource(id = R.string.auto_pay_info_banner)
            )
            // The whole text is the click target. align centres it because the Column otherwise
            // starts items at the left.
            Text(
                text = stringResource(id = R.string.auto_pay_detail_link),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = linkedTextAction),
                style = AppTypography.bodyBold.copy(
                    color = linkTextColor,
                    fontSize = 16.sp,
                    textDecoration = TextDecoration.Underline,
                )
            )
        } else {
            // The button fills the width and is the only action shown for a cancelled autopay.
            PrimaryButton(
                text = stringResource(id = R.string.auto_pay_detail_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                onClick = buttonAction
            )
        }
    }
}

/**
 * Picks the recurrency label only by type, with one special case: a monthly schedule whose
 * recurrency is exactly "last" gets its own label. Any other type, including PACK, gets the
 * default label.
 */
fun recurrencyLabelId(autoPayDetailResponse: AutoPayDetailResponse) = when(autoPayDetailResponse.type){
    // Every branch returns a string resource id, so callers can pass the result straight to
    // stringResource.
    AutoPayType.SCHEDULE_MONTHLY -> {
        // Only the exact lowercase string "last" matches; any other value falls through to the
        // generic monthly label.
        if(autoPayDetailResponse.detail.recurrency == "last"){
            R.string.auto_pay_recurrency_monthly_last
        }else {
            R.string.auto_pay_recurrency_monthly
        }
    }
    // Frequency schedules use one label whatever the recurrency value is.
    AutoPayType.SCHEDULE_FREQUENCY -> {
        R.string.auto_pay_recurrency_frequency
    }
    else -> R.string.auto_pay_recurrency_default
}
