package theme

import androidx.compose.runtime.Composable
import ui.theme.AppTheme

/** The app's theme around the WiFi screens' compose parts: buttons, banners and dialogs. */
@Composable
fun WifiDialogHost(content: @Composable () -> Unit) = AppTheme(content)
