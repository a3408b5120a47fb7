/*
 * Draws a title and subtitle side by side above one radio row per currency option, all
 * left-aligned in a column. Each row shows the option's label and selected flag as given and
 * reports the option's value through onCurrencySelected when tapped. With an empty list, only the
 * title row appears.
 */
package creditcard.currency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import commons.view.components.RadioButtonComponent as RadioButtonContent
import options.CurrencyOption
import ui.theme.Bronze
import ui.theme.AppColors.magenta
import ui.theme.typography

/**
 * Stateless selector: selection lives in each option's selected, and a tap only reports the
 * chosen value upward, so the caller must rebuild the options for the radio state to change.
 */
@Composable
fun CurrencySelectorComponent(
    modifier: Modifier = Modifier,
    currencyOption: List<CurrencyOption<PaymentCurrency>>,
    onCurrencySelected: (PaymentCurrency) -> Unit
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's 10dp bottom padding is inside this row, so the vertically centred subtitle
        // lines up with the middle of the padded title rather than with its text baseline.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringResourceIds.currency_selector_title),
                modifier = Modifier
                    .padding(bottom = 10.dp),
                color = Bronze,
                fontSize = 14.sp
            )

            Text(
                text = stringResource(StringResourceIds.currency_selector_subtitle),
                modifier = Modifier.padding(start = 2.dp),
                color = magenta,
                fontSize = 14.sp
            )
        }

        // The text style is rebuilt for every option with the same values, so all rows look the
        // same.
        currencyOption.forEach {option->
            val textStyle = typography
                .body1
                .copy(
                    color = Bronze,
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                )
            // The arguments are positional: modifier, selected flag, then label. The click lambda
            // captures this option, so two options with the same value report the same currency.
            RadioButtonContent(
                Modifier.padding(vertical = 2.dp), option.selected, option.label, textStyle = textStyle,
                onItemClick =  { onCurrencySelected(option.value) })
        }
    }
}
