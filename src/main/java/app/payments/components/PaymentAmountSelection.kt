/*
 * Shows two exclusive radio options, one for paying the total amount and one for paying another
 * amount. Which one is selected comes only from totalAmountPayment, and each click is passed to
 * the caller, who must update that flag for the selection to change.
 */
package app.payments.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.RadioButtonComponent as RadioButtonContent
import app.res.StringResourceIds

@Composable
fun PaymentAmountSelection(
    amount: String?, onTotalAmountItemClick: () -> Unit,
    onAnotherAmountItemClick: () -> Unit, totalAmountPayment: Boolean
) {

    Column(
        Modifier.padding(top = 10.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RadioButtonContent(
            Modifier.padding(horizontal = 8.dp),
            selected = totalAmountPayment,
            label = amount?.let {
                stringResource(StringResourceIds.totalAmountOptionFormat, it)
            } ?: stringResource(StringResourceIds.anotherAmountOption),
            onItemClick = { onTotalAmountItemClick() })

        // Selection is the inverse of the first button, so exactly one option is ever marked.
        RadioButtonContent(
            Modifier.padding(horizontal = 8.dp),
            selected = !totalAmountPayment,
            label = stringResource(StringResourceIds.anotherAmountOption),
            onItemClick = { onAnotherAmountItemClick() })
    }
}
