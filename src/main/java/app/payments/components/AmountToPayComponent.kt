/*
 * Draws a lemon-coloured card that shows what is due, built only from the given AmountToPayModel
 * and optional amountLabel, with no state of its own. Items are stacked and centred in this order:
 * the title, the optional subtitle, the amount, the optional detail and the optional label. Any
 * null optional field leaves out its Text and that Text's top padding completely.
 */
package app.payments.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import app.billing.components.SuperScriptComponent
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun AmountToPayContent(
    modifier: Modifier = Modifier,
    amountToPayModel: AmountToPayModel,
    amountLabel: String? = null
){
    // The 24dp top padding is chained after the caller's modifier and goes on the Card itself, so
    // it adds to any padding the caller already set.
    Card(
        modifier.padding(top = 24.dp),
        colors = CardDefaults.cardColors( containerColor = AppColors.lemon),
        content = {
            Column(
                Modifier
                    .padding(horizontal = 48.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null title falls back to the default title resource, so a title line always
                // appears.
                Text(
                    amountToPayModel.title?: stringResource(StringResourceIds.amountToPayDefaultTitle),
                    style = AppTypography.getLinkStyle().copy(
                        color = AppColors.Brass,
                        fontSize = 14.sp,
                        lineHeight = 22.sp
                    )
                )
                // The subtitle is skipped only when it is null, so an empty string still draws an
                // empty Text with its 4dp padding.
                amountToPayModel.subtitle?.let { Text(it, modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.getLinkStyle().copy(
                    lineHeight = 16.sp
                )) }
                // The amount is passed as it is and drawn with two sizes, 32sp for the integer
                // part and 18sp for the decimal part.
                SuperScriptComponent(
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTypography.fontFamilyStyle.copy(
                        color = AppColors.amountText,
                        fontSize = 32.sp
                    ),
                    integerFontSize = 32.sp,
                    decimalFontSize = 18.sp,
                    dueAmount = amountToPayModel.amountToPay
                )

                amountToPayModel.detail?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(top = 4.dp),
                        style = AppTypography.getLinkStyle().copy(
                            lineHeight = 16.sp
                        )
                    )
                }

                // The label is never shown raw; it goes into the amountLabelFormat string resource
                // as its argument.
                amountLabel?.let {
                    Text(
                        stringResource(StringResourceIds.amountLabelFormat, it),
                        modifier = Modifier.padding(top = 4.dp),
                        style = AppTypography.getLinkStyle().copy(
                            color = AppColors.Brass,
                            fontSize = 14.sp,
                            lineHeight = 22.sp
                        )
                    )
                }
            }
        },
    )
}
