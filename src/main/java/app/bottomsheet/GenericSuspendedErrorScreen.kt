/*
 * Shows a full-screen error with its content centered both ways, using the shared error component
 * and the generic suspended-error string resource.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.StringResourceIds
import commons.view.components.ErrorComponent

@Composable
fun GenericSuspendedErrorScreen(modifier: Modifier = Modifier) {
    // Full size is applied before the caller's modifier, so a passed modifier is chained after it
    // rather than replacing the full-screen sizing.
    Column(
        modifier = Modifier.fillMaxSize().then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorComponent(errorMessageText = stringResource(StringResourceIds.generic_suspended_error))
    }
}
