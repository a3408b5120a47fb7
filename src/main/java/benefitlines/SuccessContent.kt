/*
 * Stacks the success title, a subtitle built from the benefit's data, duration and line number,
 * and a button that runs onClickHowGetPassword.
 */
package benefitlines

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import commons.view.components.SecondaryButton

/** The WiFi backup benefit activated on the line: its data and duration, and how to get the WiFi password. */
@Composable
fun SuccessContent(benefitLineInfo: BenefitLineInfo, onClickHowGetPassword: () -> Unit) =
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.wifi_backup_success_title))
        // Each amount and its unit are joined with one space, so 5 and GB become "5 GB". A null
        // line number becomes an empty string.
        Text(
            text = stringResource(
                R.string.wifi_backup_success_subtitle,
                "${benefitLineInfo.data.amount} ${benefitLineInfo.data.unit}",
                "${benefitLineInfo.duration.amount} ${benefitLineInfo.duration.unit}",
                benefitLineInfo.lineNumber.orEmpty()
            ),
            modifier = Modifier.padding(top = 8.dp)
        )
        // The label reuses the error screen's string, so both screens share one text.
        SecondaryButton(text = stringResource(R.string.wifi_backup_error_how_to_get_password), onClick = onClickHowGetPassword)
    }
