/*
 * Shows the current signal state of a Wi-Fi extender and keeps it live while the screen is
 * visible. The status comes from a flow returned by WifiExtenderUtils.pollWifiStatus, collected
 * into Compose state and seeded with initialStatus. A null status starts
 * WifiExtenderConnectionLostActivity and finishes the hosting Activity. A non-null status supplies
 * a level that picks the title, description and icon, with levels 1 to 4 mapped explicitly and
 * every other level using the defaults. The chosen title is passed to trackScreenView during
 * composition, and a primary button pinned to the bottom forwards clicks to onButtonClick.
 */
package wifi.extender.screens

import app.model.AlertBannerModel
import app.model.AlertStyle
import app.res.DrawableIds
import app.res.StringResourceIds
import app.utils.WifiExtenderUtils
import app.utils.WifiExtenderUtils.WifiExtenderStatus
import ar.com.zalvafen.galnorix.view.wifi.WifiExtenderConnectionLostActivity
import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * If initialStatus is null, the first composition already has a null status, so the screen leaves
 * for the connection-lost screen before any poll result arrives.
 */
@Composable
fun WifiExtenderScreen(
    initialStatus: WifiExtenderStatus?,
    trackScreenView: (String) -> Unit,
    onButtonClick: () -> Unit,
) {
    // remember keyed on context keeps one flow across recompositions, so polling is not restarted
    // on every redraw; only a different context creates a new flow.
    val context = LocalContext.current
    // Seguimos la conexión en tiempo real mientras la pantalla esté visible
    val status by remember(context) { WifiExtenderUtils.pollWifiStatus(context) }
        .collectAsState(initial = initialStatus)

    // Si la conexión al repetidor se pierde, navegamos a la pantalla de error
    // y cerramos esta Activity.
    LaunchedEffect(status) {
        // The effect restarts each time status changes, but only a null value acts; non-null
        // values do nothing here.
        if (status == null) {
            // The cast uses as?, so when the context is not an Activity the new screen still opens
            // but nothing is finished.
            context.startActivity(
                Intent(context, WifiExtenderConnectionLostActivity::class.java),
            )
            (context as? Activity)?.finish()
        }
    }

    // El botón queda anclado al pie con align, fuera del flujo de la columna
    Box(modifier = Modifier.fillMaxSize()) {
        // The extra 88dp of bottom padding keeps the column's content out of the area where the
        // bottom-aligned button is drawn.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(20.dp)
                    .padding(bottom = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null status becomes 5, which matches none of the branches below and so selects the
            // default title, description and icon. Any level outside 1 to 4, such as 0 or 7, gets
            // the same defaults.
            val signalLevel =
                status?.level ?: 5

            // The resolved title is also the value reported to trackScreenView.
            val title =
                stringResource(
                    when {
                        signalLevel == 1 -> StringResourceIds.levelOneTitle
                        signalLevel == 2 -> StringResourceIds.levelTwoTitle
                        signalLevel == 3 -> StringResourceIds.levelThreeTitle
                        signalLevel == 4 -> StringResourceIds.levelFourTitle
                        else -> StringResourceIds.defaultTitle
                    },
                )

            Text(
                title,
                modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.headlineStyle.copy(fontWeight = FontWeight.Bold),
            )

            Text(
                stringResource(
                    when {
                        signalLevel == 1 -> StringResourceIds.levelOneDescription
                        signalLevel == 2 -> StringResourceIds.levelTwoDescription
                        signalLevel == 3 -> StringResourceIds.levelThreeDescription
                        signalLevel == 4 -> StringResourceIds.levelFourDescription
                        else -> StringResourceIds.defaultDescription
                    },
                ),
                modifier = Modifier.fillMaxWidth().padding(top = 17.dp),
                textAlign = TextAlign.Center,
                style =
                    AppTypography.bodyStyle.copy(
                        color = AppColors.bodyText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
            )

            // The illustration is decorative, so a null contentDescription leaves it out of
            // accessibility services.
            Image(
                painterResource(DrawableIds.extenderIllustration),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(340.dp),
            )

            // The icon follows the same level mapping as the title and description, so all three
            // stay consistent for a given level.
            Image(
                painterResource(
                    when {
                        signalLevel == 1 -> DrawableIds.levelOneIcon
                        signalLevel == 2 -> DrawableIds.levelTwoIcon
                        signalLevel == 3 -> DrawableIds.levelThreeIcon
                        signalLevel == 4 -> DrawableIds.levelFourIcon
                        else -> DrawableIds.defaultLevelIcon
                    },
                ),
                contentDescription = null,
            )

            AlertBanner(
                modifier = Modifier.padding(top = 22.dp),
                alertModel =
                    AlertBannerModel(
                        description = stringResource(StringResourceIds.alertMessage),
                        styleType = AlertStyle.NEUTRAL,
                    ),
            )

            // This call runs as part of composition, so it fires again whenever this column
            // recomposes, for example on each new status emission, not once per visit.
            trackScreenView(title)
        }

        // Declared after the Column inside the Box, the button is drawn above the column's content
        // and aligned to the bottom edge independently of the column's layout.
        PrimaryButton(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            text = stringResource(StringResourceIds.buttonText),
            onClick = onButtonClick,
        )
    }
}
