package benefit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.offline.WhiteScreenGenericError
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo

/** The WiFi backup benefit that could not be activated on the line: its data and duration. */
@Composable
fun BenefitLineErrorContent(benefitLineInfo: BenefitLineInfo) {
    WhiteScreenGenericError(
        title = stringResource(R.string.wifi_backup_error_title),
        subtitle = stringResource(
            R.string.wifi_backup_error_subtitle,
            "${benefitLineInfo.data.amount} ${benefitLineInfo.data.unit}",
            "${benefitLineInfo.duration.amount} ${benefitLineInfo.duration.unit}",
            benefitLineInfo.lineNumber.orEmpty()
        )
    )
}
