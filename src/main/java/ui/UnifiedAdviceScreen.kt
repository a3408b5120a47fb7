package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds

/** What a unified WiFi network is: one name for both bands, the modem choosing the band for each device. */
@Composable
fun UnifiedAdviceScreen() = UnifiedAdvice(StringResourceIds.myWifiUnifiedAdviceDescription)

/** The same advice, as the modems of Uruguay name the bands. */
@Composable
fun UnifiedAdviceUyScreen() = UnifiedAdvice(StringResourceIds.myWifiUnifiedAdviceUyDescription)

@Composable
private fun UnifiedAdvice(description: Int) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(StringResourceIds.myWifiUnifiedAdviceTitle), fontSize = 20.sp)
        Text(text = stringResource(description), modifier = Modifier.padding(top = 8.dp))
    }
}
