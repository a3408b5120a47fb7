/*
 * Renders a confirmation screen for an Alsalor plan. The public entry composable maps a UiState to
 * host loader commands and to the private screen. That screen lays out an image, titles, a price
 * card, an optional status banner and confirm and cancel buttons. Navigation leaves through the
 * AlsalorNavigation callback: ConfirmAction when the content is composed, RetryAction on confirm
 * and DismissAction on cancel. The price card and gift line are built from the plan's planPrice
 * and title fields, with string resources around them.
 */
package app.alsalor.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import app.banner.toStyle
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.UiState
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.offline.ScreenAction
import app.offline.ScreenAction.OnHideLoader
import app.offline.ScreenAction.OnShowLoader
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.AlertBanner
import app.model.AlertBannerModel
import commons.view.components.DescriptionText as DetailText
import ui.theme.AppColors
import ui.theme.AppTypography
import alsalor.AlsalorNavigation

/**
 * The banner appears only when status is non-null and carries a banner. The caller's modifier is
 * chained after the top padding and the scroll, so it applies inside the scrolling container.
 */
@Composable
private fun AlsalorConfirmationScreen(
    modifier: Modifier = Modifier,
    status: AlsalorStatus? = null,
    plan: AlsalorPlan,
    serviceId: String,
    onAction: (AlsalorNavigation) -> Unit,
) {
    // Captured here because buildGiftText is not composable and reads its prefix through
    // context.getString.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableIds.CONFIRMATION_IMAGE),
            contentDescription = "",
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = StringResourceIds.CONFIRMATION_TITLE),
            style = AppTypography.typography.title.copy(
                color = AppColors.Indigo,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = StringResourceIds.CONFIRMATION_SUBTITLE),
            color = AppColors.SubtitleText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(8.dp)),
            color = AppColors.CardBackground,
        ) {
            // PlanPriceDetails shows the service line, gift line, optional tax, regular-cost and
            // disclaimer rows, and then the final cost.
            PlanPriceDetails(serviceId, context, plan)
        }
        val banner = status?.banner

        // The banner type is mapped to an alert style through toStyle, and only the description
        // message is shown.
        banner?.let {
            AlertBanner(
                modifier = Modifier.padding(horizontal = 16.dp), alertModel = AlertBannerModel(
                    description = banner.description.message,
                    styleType = toStyle(banner.type)
                )
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = StringResourceIds.CONFIRM_BUTTON),
                onClick = { onConfirmClicked(onAction) },
            )
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = StringResourceIds.CANCEL_BUTTON),
                onClick = { onCancelClicked(onAction) },
            )
        }
        // Emitted once when the screen content enters the composition
        LaunchedEffect(Unit) { onAction(AlsalorNavigation.ConfirmAction) }
    }
}

/**
 * A regular-cost row appears only when a discount exists, and the final-cost row always appears.
 * For example, with cost $100 and costWithDiscount $80, the rows show a regular $100 and a final
 * $80. With no discount there is no regular row, and the final row shows $100.
 */
@Composable
private fun PlanPriceDetails(
    serviceId: String,
    context: Context,
    plan: AlsalorPlan
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
    ) {
        // serviceId is inserted with String.format, so the resource must contain a matching format
        // placeholder.
        DetailText(
            text = stringResource(id = StringResourceIds.SERVICE_ID_LINE).format(serviceId),
            modifier = Modifier.padding(vertical = 2.dp)
        )
        Text(
            text = buildGiftText(
                context, plan
            ),
            modifier = Modifier.padding(vertical = 2.dp),
            style = AppTypography.typography.body.copy(
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp
            ),
        )
        plan.planPrice.costWithoutTax?.let {
            DetailText(
                text = stringResource(id = StringResourceIds.COST_WITHOUT_TAX, it.formatted),
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        val costWithDiscount = plan.planPrice.costWithDiscount
        // The discount only decides whether this row is shown. The row itself prints the
        // undiscounted cost.
        costWithDiscount?.let {
            DetailText(
                text = stringResource(id = StringResourceIds.REGULAR_COST, plan.planPrice.cost.formatted),
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        // The match includes a leading space, and replace removes every occurrence. A suffix that
        // has no space before it stays in the text.
        plan.planPrice.costDisclaimer?.let {
            DetailText(
                text = stringResource(
                    id = StringResourceIds.COST_DISCLAIMER,
                    // The suffix text is stripped from the disclaimer before formatting
                    it.replace(" " + stringResource(id = StringResourceIds.DISCLAIMER_SUFFIX), "")
                ),
                modifier = Modifier.padding(vertical = 2.dp)
            )
        }
        // Falls back to the plan cost when no discounted cost is set.
        DetailText(
            text = stringResource(
                id = StringResourceIds.FINAL_COST,
                costWithDiscount?.formatted ?: plan.planPrice.cost.formatted
            ),
            modifier = Modifier.padding(vertical = 2.dp)
        )
    }
}


/**
 * Confirm sends RetryAction, not ConfirmAction; ConfirmAction is already sent once when the screen
 * is composed.
 */
private fun onConfirmClicked(onAction: (AlsalorNavigation) -> Unit) {
    onAction(AlsalorNavigation.RetryAction)
}

/**
 * Cancel only emits DismissAction and does nothing else locally.
 */
private fun onCancelClicked(onAction: (AlsalorNavigation) -> Unit) {
    onAction(AlsalorNavigation.DismissAction)
}

@Composable
fun AlsalorConfirmationStartScreen(
    modifier: Modifier = Modifier,
    alsalorStatusResponse: UiState<AlsalorStatus>,
    plan: AlsalorPlan,
    serviceId: String,
    lightBaseActions: (ScreenAction) -> Unit,
    alsalorConfirmActions: (AlsalorNavigation) -> Unit
) {
    // The loader callbacks run directly in the composition body, so they fire again on every
    // recomposition of a branch, not just once. Success and the other states use separate call
    // sites, so moving between them composes a new screen, and its ConfirmAction effect fires
    // again.
    when (alsalorStatusResponse) {
        is LoadingState -> {
            // While loading, only the loader is requested and no screen content is drawn.
            lightBaseActions(OnShowLoader)
        }

        is SuccessState -> {
            lightBaseActions(OnHideLoader)
            AlsalorConfirmationScreen(
                modifier,
                alsalorStatusResponse.data,
                plan,
                serviceId,
                alsalorConfirmActions
            )
        }

        else -> {
            // Covers every non-loading, non-success state. The screen is drawn without a status,
            // so no banner appears, but the plan details and buttons still do.
            lightBaseActions(OnHideLoader)
            AlsalorConfirmationScreen(
                modifier = modifier,
                plan = plan,
                serviceId = serviceId,
                onAction = alsalorConfirmActions
            )
        }
    }
}

/**
 * Builds the prefix string, then the plan title in semi-bold with every case-sensitive "Plan"
 * removed, then an optional gift description. For example, the title "Plan Gold" becomes " Gold"
 * and keeps its leading space, and the gift "extra" is appended as " extra" in the Noon color.
 */
private fun buildGiftText(
    context: Context,
    plan: AlsalorPlan
) = buildAnnotatedString {
    // Built as a separate annotated string, so its colored span is kept when it is appended after
    // the title.
    val boldPlanText =
        plan.giftDescription?.let {
            buildAnnotatedString {
                withStyle(SpanStyle(color = AppColors.Noon, fontWeight = FontWeight.SemiBold)) {
                    append(" " + plan.giftDescription)
                }
            }
        }

    append(context.getString(StringResourceIds.PLAN_PREFIX))
    withStyle(
        style = SpanStyle(
            fontWeight = FontWeight.SemiBold
        )
    ) {
        // The prefix is appended with no separator, so any spacing comes from the resource or from
        // what is left of the title.
        append(plan.title.replace("Plan", ""))
    }
    // If giftDescription is null, the text ends after the title.
    boldPlanText?.let {
        append(it)
    }
}
