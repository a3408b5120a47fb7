package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import commons.view.components.PrimaryButton

/** The question before a WiFi profile is deleted, and the button that confirms it. */
@Composable
fun DeleteProfileContent(onConfirm: () -> Unit) = Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
    Text(text = stringResource(R.string.delete_profile_confirm_title))
    Text(text = stringResource(R.string.delete_profile_confirm_description), modifier = Modifier.padding(top = 8.dp, bottom = 24.dp))
    PrimaryButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.delete_profile_confirm_button), onClick = onConfirm)
}

/** The loader that the WiFi profile's edition shows while its avatars load. */
@Composable
fun WiFiLoadingView() = commons.view.components.LoaderComponent()
