/*
 * Lays out the Personal Pay modal in a padded column: a title joined from two string resources,
 * the cashback text with its amount, a primary button and a terms link. Taps carry no URL or
 * action type. Each callback receives the string resource id of the label that was tapped, so the
 * caller tells the options apart by that id.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import commons.view.components.LinkText
import commons.view.components.PrimaryButton
import ui.theme.headlineStyle

/**
 * The Personal Pay modal: its title, the cashback it offers, the card's button and the terms link.
 * Each action hands on the string resource of the option tapped.
 */
@Composable
fun DiscoverPePaModalScreen(cashbackMoneyValue: Int, onCardClick: (Int) -> Unit, onTermsClick: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        // The two parts are joined with no separator, so any space between them must be inside the
        // resources.
        Text(
            text = stringResource(StringResourceIds.personalPayTitleStart) + stringResource(StringResourceIds.personalPayTitleEnd),
            style = headlineStyle
        )
        // The amount is formatted as "$ " plus the integer and passed as the resource's format
        // argument, e.g. 500 becomes "$ 500".
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(StringResourceIds.cashback_recharge_description, "$ $cashbackMoneyValue")
        )
        // onCardClick receives the button label's resource id, not the rendered text.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(StringResourceIds.personalPayCardTitle),
            onClick = { onCardClick(StringResourceIds.personalPayCardTitle) }
        )
        LinkText(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(StringResourceIds.personalPayTermsLinkLabel),
            action = { onTermsClick(StringResourceIds.personalPayTermsLinkLabel) }
        )
    }
}
