/*
 * Two public success screens share one private layout that stacks a title over a description, and
 * each is given as a string resource id.
 */
package composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R

/** The title and description of a WiFi success screen. */
@Composable
private fun WifiSuccessContent(title: Int, description: Int) = Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
    // Both arguments must be string resource ids, because stringResource resolves them during
    // composition.
    Text(text = stringResource(title))
    Text(text = stringResource(description), modifier = Modifier.padding(top = 8.dp))
}

/**
 * Shown after the WiFi password is edited.
 */
@Composable
fun EditPasswordSuccessContent() =
    WifiSuccessContent(R.string.my_wifi_edition_success, R.string.my_wifi_edition_success_description)

/**
 * Shown after the WiFi profile is edited.
 */
@Composable
fun EditProfileSuccessContent() =
    WifiSuccessContent(R.string.wifi_profile_edit_success, R.string.wifi_profile_edit_success_description)
