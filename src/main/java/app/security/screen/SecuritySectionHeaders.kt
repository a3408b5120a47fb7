package app.security.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R

/**
 * Title above the pending operations of the security screen.
 */
@Composable
fun PendingSectionHeader() {
    SectionHeader(stringResource(R.string.security_pending_section_title))
}

/**
 * Title above the finished operations of the security screen.
 */
@Composable
fun HistorySectionHeader() {
    SectionHeader(stringResource(R.string.security_history_section_title))
}

@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(bottom = 16.dp)
    )
}
