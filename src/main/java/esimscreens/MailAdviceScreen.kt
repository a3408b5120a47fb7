/*
 * Lays out a centred column with an alert icon, a title, a centred message and three full-width
 * primary buttons. The buttons are continue, more information and close, and each is wired
 * straight to its callback. One screen-view event goes to onHandleAction when the screen enters
 * composition.
 */
package esimscreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.offline.ScreenEvent
import app.res.DrawableIds
import commons.view.components.PrimaryButton
import res.R
import ui.theme.AppTypography

/**
 * Tells the customer that the eSIM's QR code went to their e-mail: continue, more information, or close.
 */
@Composable
fun MailAdviceScreen(
    onContinue: () -> Unit,
    onInfoClick: () -> Unit,
    onClose: () -> Unit,
    onHandleAction: (ScreenEvent) -> Unit,
) {
    // Keyed on Unit, the effect runs once per entry into composition and not on recomposition.
    // Leaving and coming back reports another view.
    LaunchedEffect(Unit) { onHandleAction(ScreenEvent.OnScreenView) }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon is decorative, so it has no content description and screen readers skip it.
        Image(painter = painterResource(DrawableIds.ic_alert), contentDescription = null, modifier = Modifier.padding(top = 32.dp).size(80.dp))
        Text(text = stringResource(R.string.esim_mail_advice_title), modifier = Modifier.padding(top = 24.dp), style = AppTypography.headlineStyle)
        Text(
            text = stringResource(R.string.esim_mail_advice_message),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.bodyStyle.copy(textAlign = TextAlign.Center),
        )
        // All three buttons share the primary style and differ only in top spacing: 32 dp above
        // the first, 12 dp between the others.
        PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 32.dp), text = stringResource(R.string.esim_mail_advice_continue), onClick = onContinue)
        PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), text = stringResource(R.string.esim_mail_advice_info), onClick = onInfoClick)
        PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), text = stringResource(R.string.esim_mail_advice_close), onClick = onClose)
    }
}
