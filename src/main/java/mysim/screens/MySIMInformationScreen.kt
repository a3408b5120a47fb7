/*
 * Renders a scrolling white column of SIM codes and turns each tap into a SimEvent for onAction.
 * onSimActions only gets the request to hide the loader. One effect, keyed on the response, hides
 * the loader and then reports either the banner impression or the other SIM type. SimCodeRow draws
 * one labelled code with a copy icon for both PIN and PUK.
 */
package mysim.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoType
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import screens.SimEvent
import ui.theme.AppColors

/**
 * PIN and PUK of a physical SIM, each with a copy action, plus a help link and a share button.
 * Codes of any other SIM type are handed on to the eSIM screen.
 */
@Composable
fun MySIMInformationScreen(
    simInfoResponse: SIMInfoResponse,
    onSimActions: (ScreenAction) -> Unit,
    onAction: (SimEvent) -> Unit,
) {
    val context = LocalContext.current
    // Resolved once in composition, so the same text feeds the banner, its impression event and
    // the know-more event.
    val bannerText = stringResource(StringResourceIds.esimBannerInfo)
    // Keyed on the response, so it runs on first composition and again only when a different
    // response arrives, not on every recomposition.
    LaunchedEffect(simInfoResponse) {
        onSimActions(ScreenAction.OnHideLoader)
        // A physical SIM reports the banner impression with its text; any other type sends the
        // whole response on as ShowSimInformation.
        if (simInfoResponse.type == SIMInfoType.SIM) {
            onAction(SimEvent.BannerImpression(bannerText))
        } else {
            onAction(SimEvent.ShowSimInformation(simInfoResponse))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        // The label string takes the PIN as a format argument, and the copy action sends the PIN
        // itself.
        SimCodeRow(
            label = stringResource(StringResourceIds.esimPinLabel, simInfoResponse.pin),
            value = simInfoResponse.pin,
            onCopy = { onAction(SimEvent.CopyPin(simInfoResponse.pin)) }
        )
        SimCodeRow(
            label = stringResource(StringResourceIds.esimPukLabel, simInfoResponse.puk),
            value = simInfoResponse.puk,
            onCopy = { onAction(SimEvent.CopyPuk(simInfoResponse.puk)) }
        )
        AlertBanner(
            modifier = Modifier.padding(top = 24.dp),
            alertModel = AlertBannerModel(
                description = bannerText,
                styleType = AlertStyle.INFORMATIVE
            )
        )
        // Held in a value so the tapped text and the text sent with KnowMore are the same.
        val knowMore = stringResource(R.string.sim_know_more_puk)
        Text(
            text = knowMore,
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable { onAction(SimEvent.KnowMore(bannerText, knowMore)) },
            color = AppColors.Brass2,
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline
        )
        // Share sends both codes in one event, PIN first and then PUK.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            text = context.getString(StringResourceIds.share_code),
            onClick = { onAction(SimEvent.Share(simInfoResponse.pin, simInfoResponse.puk)) }
        )
    }
}

/**
 * Emits its label and row straight into the caller's Column, so spacing comes from the 16dp and
 * 8dp top paddings rather than from an arrangement.
 */
@Composable
private fun SimCodeRow(label: String, value: String, onCopy: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier.padding(top = 16.dp),
        color = AppColors.SecondaryText,
        fontSize = 14.sp
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the code all width the icon leaves, so a long code wraps instead of
        // pushing the icon off the row.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = AppColors.Walnut,
            fontSize = 14.sp
        )
        Image(
            painter = painterResource(id = DrawableIds.copyIcon),
            contentDescription = String(),
            modifier = Modifier.clickable { onCopy() }
        )
    }
}
