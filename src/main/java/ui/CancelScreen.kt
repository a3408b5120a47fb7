package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commons.view.components.PrimaryButton
import resources.R

/** The daily internet product's id, as the cancellation calls name it. */
const val DAILY_INTERNET_PRODUCT = "internet-por-dia"

/** Offers to cancel daily internet; the button asks for the product's cancellation. */
@Composable
fun CancelScreen(onCancelAction: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.daily_internet_cancel_title))
        Text(stringResource(R.string.daily_internet_cancel_description))
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.daily_internet_cancel_button)) { onCancelAction(DAILY_INTERNET_PRODUCT) }
    }
}
