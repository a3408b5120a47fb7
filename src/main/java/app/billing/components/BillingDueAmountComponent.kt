/*
 * Shows a card with what the user owes on their bill, or a no-debt message when nothing is owed.
 * The public composable builds the amount text style and the card frame. The private content
 * composable then picks a layout from the amount: either a title, the amount drawn by
 * SuperScriptComponent, a subtitle, a pay button and an optional disclaimer link, or just a title
 * and subtitle. Taps go straight to the onPay and onDisclaimerClick callbacks, and nothing here
 * holds state besides the click interaction source.
 */
package app.billing.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography
import com.zendalix.mobile.commons.api.model.Money
import commons.view.components.PrimaryButton
import app.billing.components.SuperScriptComponent
import app.res.StringResourceIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember

@Composable
fun BillingDueAmountComponent(
    modifier: Modifier = Modifier,
    money: Money? = null,
    hideDisclaimer: Boolean = false,
    onDisclaimerClick: () -> Unit,
    onPay: () -> Unit
) {
    // Built once here and passed down, so the amount keeps the theme's amount style with the
    // amountText colour.
    val textStyle = AppTypography.typography.amountStyle.copy(color = AppColors.amountText)
    // Full width and top padding are applied before the caller's modifier, so anything the caller
    // chains comes after these.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp).then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.lemon
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        BillingDueAmountContent(
            money = money,
            textStyle = textStyle,
            hideDisclaimer = hideDisclaimer,
            onDisclaimerClick = onDisclaimerClick,
            onPay = onPay
        )
    }
}

@Composable
private fun BillingDueAmountContent(
    money: Money?,
    textStyle: TextStyle,
    hideDisclaimer: Boolean,
    onDisclaimerClick: () -> Unit,
    onPay: () -> Unit

) {
    Column(
        modifier = Modifier
            .padding(start = 36.dp, top = 12.dp, end = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null amount, or one whose value has signum 0, falls to the no-debt layout; any
        // non-zero value shows the due layout. For example, a value of 0 gives signum 0 and shows
        // the no-debt title, 150.50 gives signum 1 and shows the pay button, and a negative value
        // gives signum -1, so it also takes the due branch.
        if (money != null && !(money.value.signum() == 0)) {
            Text(
                text = stringResource(id = StringResourceIds.billingDueAmountTitle),
                style = AppTypography.typography.headlineStyle.copy(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp
                ),
                modifier = Modifier.padding(bottom = 8.dp),
            )
            // The amount is handed to SuperScriptComponent with separate integer and decimal font
            // sizes.
            SuperScriptComponent(
                style = textStyle,
                integerFontSize = 32.sp,
                decimalFontSize = 18.sp,
                dueAmount = money
            )
            Text(
                text = stringResource(id = StringResourceIds.billingAmountSubtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = AppTypography.typography.bodyStyle.copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                ),
            )
            PrimaryButton(
                text = stringResource(id = StringResourceIds.payButtonText),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 12.dp, end = 60.dp),
                onClick = { onPay() }
            )

            if (!hideDisclaimer) {
                // Tapping the link calls onDisclaimerClick with no ripple, since indication is
                // null. The interaction source is remembered so it survives recomposition.
                Text(
                    text = stringResource(id = StringResourceIds.billingDisclaimerLink),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onDisclaimerClick()
                        },
                    style = AppTypography.typography.linkStyle.copy(
                        color = AppColors.brass2,
                        textDecoration = TextDecoration.Underline
                    ),
                )
            }
        } else {
            Text(
                text = stringResource(id = StringResourceIds.billingNoDebtTitle),
                style = AppTypography.typography.headlineStyle.copy(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp
                ),
            )
            // Uses the same subtitle resource as the due layout, but with a 22sp line height
            // instead of 16sp.
            Text(
                text = stringResource(id = StringResourceIds.billingAmountSubtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = AppTypography.typography.bodyStyle.copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                ),
            )
        }
        // Adds the bottom spacing after either layout, since the Column's padding covers only
        // start, top and end.
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
    }
}
