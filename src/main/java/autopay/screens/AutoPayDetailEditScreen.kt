/*
 * Draws the auto-pay detail screen in Compose and passes its taps to the caller as AutoPayUiEvent
 * values. AutoPayDetailStartScreen is the entry point. While there is no saved-cards response it
 * draws AutoPayDetailEditScreen; once a response exists it sends navigation or loader actions
 * instead of drawing anything. The detail screen stacks a recharge card, a summary panel built
 * from AutoPayEditItem rows, a banner and a button. The click helpers resolve the tapped element's
 * label through a Context before building the event.
 */
package autopay.screens

import androidx.compose.ui.text.font.FontWeight

import app.offline.ScreenAction

import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption

import autopay.components.AutoPayTitleText

import androidx.compose.ui.graphics.Color

import commons.view.components.LinkText

import app.autopay.AutoPayMapper

import app.res.DrawableIds
import app.res.StringResourceIds

import app.viewmodel.LoadingState
import app.viewmodel.SuccessState

import ui.theme.AppColors
import ui.theme.AppTypography

import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner

/**
 * The caller's modifier is chained with then after the built-in fill, scroll and padding, so it
 * adds to them rather than replacing them. The Context is read here once and passed down because
 * the click lambdas are not composable and cannot read LocalContext themselves.
 */
@Composable
fun AutoPayDetailEditScreen(
    modifier: Modifier = Modifier,
    serviceId: String,
    autoPayDataModel: AutoPayDataModel,
    autoPayDetailEditActions: (AutoPayUiEvent) -> Unit
) {
    val context = LocalContext.current
    // Padding comes after verticalScroll, so the 16/24 dp inset sits inside the scrolled area and
    // moves with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .then(modifier),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        AutoPayTitleText(StringResourceIds.autoPayDetailTitle)

        AutoPayEditRechargeCard(
            modifier = Modifier.padding(top = 16.dp),
            basicRechargeSummary = autoPayDataModel.rechargeDetail
        )

        Surface(
            modifier = Modifier.padding(top = 16.dp),
            shape = RoundedCornerShape(8.dp),
            color = AppColors.Olive
        ) {
            AutoPayDetailEditContent(serviceId, autoPayDataModel, autoPayDetailEditActions, context)
        }

        InformativeBanner(
            modifier = Modifier.padding(top = 16.dp),
            description = stringResource(StringResourceIds.bannerMessage),
            iconRes = DrawableIds.bannerIcon
        )

        // The tap goes through onCancelAutoPayClick, which sends OnPaymentLoadClick carrying this
        // button's own label text.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            text = stringResource(id = StringResourceIds.paymentLoadLabel),
            onClick = { onCancelAutoPayClick(autoPayDetailEditActions, context) }
        )
    }
}

/**
 * The service id and recharge amount rows are always drawn. When programDetail is null, nothing
 * else in the summary is drawn. When it is present, a period row appears only for Frequency or
 * Monthly with a non-null period, and the next-date row always appears.
 */
@Composable
fun AutoPayDetailEditContent(
    serviceId: String,
    autoPayDataModel: AutoPayDataModel,
    autoPayDetailEditActions: (AutoPayUiEvent) -> Unit,
    context: Context
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AutoPayEditItem(
            leftTextResId = StringResourceIds.serviceIdLabel,
            rightText = serviceId
        )
        AutoPayEditItem(
            leftTextResId = StringResourceIds.rechargeAmountLabel,
            rightText = autoPayDataModel.rechargeDetail?.creditAmount?.formatted.orEmpty(),
        )
        autoPayDataModel.programDetail?.let { program ->
            when (val periodData = program.autoPayProgram) {
                is AutoPayPeriod.Frequency -> {
                    periodData.period?.let { period ->
                        AutoPayEditItem(
                            leftTextResId = StringResourceIds.frequencyLabel,
                            rightText = period.optionName
                        )
                    }
                }

                is AutoPayPeriod.Monthly -> {
                    periodData.period?.let { period ->
                        AutoPayEditItem(
                            leftTextResId = StringResourceIds.monthlyLabel,
                            rightText = period.optionName
                        )
                    }
                }

                is AutoPayPeriod.Pack -> {}
            }
            AutoPayEditItem(
                leftTextResId = StringResourceIds.nextRechargeDateLabel,
                rightText = program.nextRechargeDate
            )
        }
        // The 52 dp horizontal inset indents the edit link relative to the 16 dp rows above it.
        Box(
            modifier = Modifier
                .padding(horizontal = 52.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            LinkText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = StringResourceIds.editLabel),
                action = {
                    onServiceIdClick(autoPayDetailEditActions, context)
                }
            )
        }
    }
}

/**
 * The label is resolved with the same resource id as the link text, at the time of the tap. The
 * event therefore carries the string the user saw in the current locale.
 */
fun onServiceIdClick(autoPayDetailEditActions: (AutoPayUiEvent) -> Unit, context: Context) {
    autoPayDetailEditActions(
        AutoPayUiEvent.OnEditClick(
            element = context.getString(StringResourceIds.editLabel)
        )
    )
}

/**
 * Works like onServiceIdClick, but reuses the button's resource id, so the event's element matches
 * the button text.
 */
fun onCancelAutoPayClick(autoPayDetailEditActions: (AutoPayUiEvent) -> Unit, context: Context) {
    autoPayDetailEditActions(
        AutoPayUiEvent.OnPaymentLoadClick(
            element = context.getString(StringResourceIds.paymentLoadLabel)
        )
    )
}

/**
 * The edit screen is shown only when savedCardsResponse is null. When the state is LoadingState,
 * it asks the base screen to show a loader. When it is SuccessState, it navigates to saved cards,
 * or to card recharge if there is no recharge detail. Any other state goes straight to card
 * recharge. These callbacks run during composition, so they fire again each time this is
 * recomposed with the same state.
 */
@Composable
fun AutoPayDetailStartScreen(
    modifier: Modifier = Modifier,
    autoPayDetailEditScreenUIState: AutoPayDetailEditScreenUIState,
    autoPayDetailEditActions: (AutoPayUiEvent) -> Unit,
    onLightBaseActions: (ScreenAction) -> Unit
) {
    val savedCards = autoPayDetailEditScreenUIState.savedCardsResponse

    // The let body's when evaluates to Unit, which is non-null, so the trailing ?: draws the edit
    // screen only when savedCards itself is null.
    savedCards?.let { safeSavedCards ->
        when (safeSavedCards) {
            is LoadingState -> onLightBaseActions(ScreenAction.OnShowLoader)
            is SuccessState -> {
                // The ?: after this let only triggers when rechargeDetail is null, because the
                // callback returns a non-null Unit. For example, a SuccessState with a null
                // rechargeDetail sends GoToCardRechargeActivity instead of GoToSavedCardsActivity.
                autoPayDetailEditScreenUIState.autoPayDataModel.rechargeDetail?.let { rechargeDetail ->
                    autoPayDetailEditActions(
                        AutoPayUiEvent.GoToSavedCardsActivity(
                            savedCards = safeSavedCards.data,
                            creditRechargeOption = SelectedCreditRechargeOption(
                                cardRechargeOptionSelected = with(AutoPayMapper) { rechargeDetail.toRechargeOption() }
                            ),
                        )
                    )
                } ?: autoPayDetailEditActions(AutoPayUiEvent.GoToCardRechargeActivity)
            }

            else -> {
                autoPayDetailEditActions(AutoPayUiEvent.GoToCardRechargeActivity)
            }
        }
    } ?: AutoPayDetailEditScreen(
        modifier = modifier,
        serviceId = autoPayDetailEditScreenUIState.serviceId,
        autoPayDataModel = autoPayDetailEditScreenUIState.autoPayDataModel,
        autoPayDetailEditActions = autoPayDetailEditActions
    )
}

/**
 * Label and value sit at opposite ends of a full-width row via SpaceBetween. Only the value is
 * semi-bold. The caller's modifier is chained after the built-in padding.
 */
@Composable
fun AutoPayEditItem(
    modifier: Modifier = Modifier,
    @StringRes leftTextResId: Int,
    rightText: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(leftTextResId),
            color = AppColors.Brass
        )
        Text(
            text = rightText,
            color = AppColors.Brass,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * A null summary still draws the card, with empty amount text.
 */
@Composable
fun AutoPayEditRechargeCard(
    modifier: Modifier = Modifier,
    basicRechargeSummary: BasicRechargeSummary?
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
    ) {
        // White container and 4 dp elevation set the card apart from the olive summary panel below
        // it.
        AutoPayEditRechargeCardContent(basicRechargeSummary)
    }
}

@Composable
fun AutoPayEditRechargeCardContent(basicRechargeSummary: BasicRechargeSummary?) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = basicRechargeSummary?.creditAmount?.formatted.orEmpty(),
                style = AppTypography.headlineStyle.copy(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 32.sp
                )
            )
            // If extraCreditAmount or formatted is null, the format gets an empty argument. Any
            // fixed text in the extraCreditFormat template still shows.
            Text(
                text = stringResource(
                    StringResourceIds.extraCreditFormat,
                    basicRechargeSummary?.extraCreditAmount?.formatted.orEmpty()
                ),
                modifier = Modifier.padding(start = 8.dp),
                color = AppColors.Kelp
            )
        }
        // The benefit line is drawn only when a benefit exists, so the card has no empty gap
        // otherwise.
        basicRechargeSummary?.benefit?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                text = it.rtdBenefitTitle,
                color = AppColors.Bronze
            )
        }
    }
}
