/*
 * Renders a scrollable error screen for a failed pack purchase, picking its icon, title, body and
 * an optional button from an integer error code. The composable looks up each resource through the
 * mapping functions below. Only codes 105 to 108 get a button, and its click goes through
 * dispatchErrorAction to the caller's callback. Codes outside the known set fall back to generic
 * resources.
 */
package analytics.events

import androidx.compose.foundation.Image
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography
import commons.view.components.StyledText

@Composable
internal fun PacksPurchaseErrorScreen(
    modifier: Modifier = Modifier,
    errorCode: Int,
    packsPurchaseErrorActions: (PacksPurchaseErrorAction) -> Unit,
) {
    // The caller's modifier is chained after the scroll and fillMaxSize, so it adds to them rather
    // than replacing them.
    val continueModifier =
        Modifier
            .verticalScroll(
                state = rememberScrollState(),
            ).fillMaxSize()
            .then(modifier)

    Column(
        modifier = continueModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(
                getIconRes(errorCode),
            ),
            contentDescription = "",
            modifier =
                Modifier
                    .padding(
                        top = 32.dp,
                    ).size(
                        80.dp,
                    ),
        )
        Text(
            text = stringResource(getTitleRes(errorCode)),
            modifier =
                Modifier
                    .padding(
                        horizontal = 26.dp,
                    ).padding(
                        top = 30.dp,
                    ),
            style = AppTypography.headlineStyle,
        )
        StyledText(
            text = stringResource(getBodyRes(errorCode)),
            modifier =
                Modifier
                    .padding(
                        horizontal = 26.dp,
                    ).padding(
                        top = 30.dp,
                    ),
            style =
                AppTypography.bodyStyle.copy(
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                ),
        )
        // The button modifier is built first and handed to the button through also. Because the
        // when has no else branch, other codes show no button: 109, for example, shows the payment
        // icon and title and its own body, with no action.
        Modifier
            .fillMaxWidth()
            .padding(
                vertical = 36.dp,
                horizontal = 12.dp,
            ).also { buttonModifier ->
                when (errorCode) {
                    105, 106, 107, 108 ->
                        PrimaryButton(
                            modifier = buttonModifier,
                            text = stringResource(getButtonTextRes(errorCode)),
                        ) {
                            // The callback is only forwarded; 106 and 108 both send
                            // OnKnowAllPacksClick.
                            dispatchErrorAction(errorCode) { action -> packsPurchaseErrorActions(action) }
                        }
                }
            }
    }
}

private fun dispatchErrorAction(
    errorCode: Int,
    packsPurchaseErrorActions: (PacksPurchaseErrorAction) -> Unit,
) {
    // Has no else branch, so an unmatched code sends nothing; the screen only calls this for 105
    // to 108.
    when (errorCode) {
        105 -> packsPurchaseErrorActions(PacksPurchaseErrorAction.OnRechargeCreditClick)
        106 -> packsPurchaseErrorActions(PacksPurchaseErrorAction.OnKnowAllPacksClick)
        107 -> packsPurchaseErrorActions(PacksPurchaseErrorAction.OnChooseAnotherPaymentMethodClick)
        108 -> packsPurchaseErrorActions(PacksPurchaseErrorAction.OnKnowAllPacksClick)
    }
}

/**
 * The else branch falls back to the recharge label; the screen only asks for a label for codes 105
 * to 108.
 */
fun getButtonTextRes(errorCode: Int): Int =
    when (errorCode) {
        105 -> StringResourceIds.packs_error_recharge_button
        106, 108 -> StringResourceIds.packs_error_know_all_packs_button
        107 -> StringResourceIds.packs_error_other_payment_button
        else -> StringResourceIds.packs_error_recharge_button
    }

/**
 * Code 109 gets its own body text but shares its title and icon with 107; any unknown code gets
 * the generic body.
 */
fun getBodyRes(errorCode: Int): Int =
    when (errorCode) {
        105 -> StringResourceIds.packs_error_recharge_body
        106, 108 -> StringResourceIds.packs_error_packs_body
        107 -> StringResourceIds.packs_error_payment_body
        109 -> StringResourceIds.packs_error_payment_no_action_body
        else -> StringResourceIds.generic_error_body
    }

/**
 * Any unlisted code, for example 0, maps to the generic error icon.
 */
private fun getIconRes(errorCode: Int): Int =
    when (errorCode) {
        105 -> DrawableIds.ic_packs_error_recharge
        106, 108 -> DrawableIds.ic_packs_error_packs
        107, 109 -> DrawableIds.ic_packs_error_payment
        else -> DrawableIds.ic_packs_error_generic
    }

/**
 * Follows the same grouping as the icon mapping: 106 and 108 together, 107 and 109 together, all
 * else generic.
 */
fun getTitleRes(errorCode: Int): Int =
    when (errorCode) {
        105 -> StringResourceIds.packs_error_recharge_title
        106, 108 -> StringResourceIds.packs_error_packs_title
        107, 109 -> StringResourceIds.packs_error_payment_title
        else -> StringResourceIds.packs_error_generic_title
    }
