/*
 * Builds a Compose screen that tells the user what data they must provide: a title, an optional
 * informative banner, a white card listing icon-and-text rows, an optional alert banner, and a
 * full-width action button, stacked top to bottom in that order. Each row comes from a pair whose
 * first value is a drawable id and whose second is a string id, passed down from the screen to the
 * card and then to the row. Banner texts are reported through a caller-supplied tracking callback
 * while the screen composes.
 */
package T9

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.res.DrawableIds
import app.res.StringResourceIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner as informativeBanner
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws one row: a fixed 50dp icon, then 16dp of space, then the string in body style at 18sp,
 * vertically centred against each other.
 */
@Composable
fun ImageAndTextPair(
    @DrawableRes imageRes: Int,
    @StringRes textRes: Int
) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.size(50.dp)
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(start = 16.dp),
            style = AppTypography.typography.body.copy(fontSize = 18.sp),
        )
    }
}

/**
 * The caller's modifier is kept, and full width plus 24dp of top padding are appended to it.
 */
@Composable
fun NeededInformationBox(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    items: List<Pair<Int, Int>>
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.Tan,
                textAlign = TextAlign.Start,
                style = AppTypography.typography.title
            )
            // With an empty list this inner column still takes its 12dp top and bottom padding, so
            // the card shows the title above a blank gap.
            Column(
                modifier = Modifier.padding(vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The pair order is fixed: first is the image, second is the text, so swapping
                // them hands a string id to painterResource.
                items.forEach { item ->
                    ImageAndTextPair(imageRes = item.first, textRes = item.second)
                }
            }
        }
    }
}

/**
 * A null bannerTitle or infoBannerText leaves out that banner and its tracking call, while the
 * title, card and button are always drawn.
 */
@Composable
fun UserValidationNeededDataScreen(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes neededInfoTitle: Int,
    instructions: List<Pair<Int, Int>>,
    @StringRes infoBannerText: Int? = null,
    @StringRes bannerTitle: Int? = null,
    trackBanner: (String) -> Unit,
    action: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            style = AppTypography.typography.title,
            textAlign = TextAlign.Start
        )
        bannerTitle?.let {
            // The banner's description is bannerTitle's text, shown with the informative icon.
            informativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                description = stringResource(bannerTitle),
                iconRes = DrawableIds.informativeIcon
            )
            // The tracker receives the resolved, localized text rather than the resource id, and
            // since it runs during composition it runs again on every recomposition that reaches
            // this branch.
            trackBanner(stringResource(bannerTitle))
        }
        NeededInformationBox(
            title = neededInfoTitle,
            items = instructions
        )
        infoBannerText?.let {
            AlertBanner(
                modifier = Modifier.padding(top = 20.dp),
                alertModel = AlertBannerModel(
                    styleType = AlertStyle.INFORMATIVE,
                    description = stringResource(infoBannerText)
                ),
                0.dp
            )

            // Same tracking rule as the top banner, using the alert banner's resolved text.
            trackBanner(stringResource(infoBannerText))
        }
        // The button label is a shared string resource, so only the click callback varies per
        // caller.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            text = stringResource(StringResourceIds.actionButtonLabel),
            onClick = { action() }
        )
    }
}
