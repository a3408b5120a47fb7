package app.home.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.model.PostLogin
import appointment.status.AppointmentStatusState
import commons.view.components.CardGeneric
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The installation appointment card of the home start: shown only once the status has loaded and
 * the service has an appointment. onView is told the message when it shows; onAction gets the
 * message and the action label when the action is tapped, and the action's link is opened.
 */
@Composable
fun appointmentStatusBanner(
    statusState: AppointmentStatusState,
    postLogin: PostLogin,
    onView: (String) -> Unit,
    onAction: (String, String) -> Unit
) {
    val status = statusState.content
    if (statusState.loading || statusState.error || !status.hasAppointment) return
    val message = status.message.orEmpty()
    val uriHandler = LocalUriHandler.current
    LaunchedEffect(message) { onView(message) }
    CardGeneric(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            status.title?.let { Text(text = it, style = AppTypography.styles().title()) }
            Text(text = message, modifier = Modifier.padding(top = 8.dp), style = AppTypography.styles().caption())
            status.bannerData?.let { action ->
                Text(
                    text = action.label,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .clickable {
                            onAction(message, action.label)
                            if (action.redirect.isNotBlank()) uriHandler.openUri(action.redirect)
                        },
                    style = AppTypography.styles().caption().copy(color = AppColors.Link)
                )
            }
        }
    }
}
