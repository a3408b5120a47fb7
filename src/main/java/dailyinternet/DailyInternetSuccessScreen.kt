/*
 * Shows the activation's success title and a follow-up question in a padded column. It tells the
 * host the screen was viewed.
 */
package dailyinternet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offline.ScreenEvent
import res.R

/** The daily internet activation's success; it reports its view once shown. */
@Composable
fun DailyInternetSuccessScreen(onEvent: (ScreenEvent) -> Unit) {
    // Keyed on Unit, so the view event is sent once when the screen enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) { onEvent(ScreenEvent.OnScreenView) }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.daily_internet_success_title))
        Text(stringResource(R.string.daily_internet_success_question))
    }
}
