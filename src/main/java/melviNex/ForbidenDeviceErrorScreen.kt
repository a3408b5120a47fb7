/*
 * Shows a full-screen dialog with a dismiss icon button, an image, a title, a subtitle, an
 * info-style alert banner and an optional underlined action text. The public composable only wraps
 * the private screenContent in a Dialog and passes every argument through unchanged. As a result,
 * the dismiss icon and the dialog's own dismiss request both call the same onDismissRequest.
 * Content is stacked top to bottom in a white, vertically scrollable column, so long text scrolls
 * instead of being clipped.
 */
package melviNex

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import commons.view.components.AlertBanner
import app.model.AlertBannerModel
import app.banner.toStyle
import com.zendalix.mobile.commons.api.model.BannerType
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * usePlatformDefaultWidth = false lets the content span the full window width.
 * decorFitsSystemWindows = false leaves the system-bar insets to the safeDrawingPadding applied
 * inside screenContent.
 */
@Composable
fun ForbidenDeviceErrorScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String = "",
    bannerText: String,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit
) = Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )
) {
    screenContent(
        modifier, iconRes, title, subtitle, bannerText, buttonText, onClick, onDismissRequest
    )
}

@Composable
private fun screenContent(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String,
    bannerText: String,
    buttonText: String?,
    onClick: (() -> Unit)?,
    onDismissRequest: () -> Unit
) {
    // The background is drawn before safeDrawingPadding, so white also fills the area under the
    // system bars. The caller's modifier is chained after that padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .safeDrawingPadding()
            .then(modifier),
        contentAlignment = Alignment.TopCenter
    ) {
        // fillMaxSize comes before verticalScroll, so the column takes the full height as its
        // viewport while its content may grow taller. rememberScrollState keeps the scroll
        // position across recompositions.
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button content is the single lambda from ErrorScreenSingletons, so the icon
                // draws the same way wherever this screen is used. A tap dismisses through the
                // caller's onDismissRequest.
                IconButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.padding(bottom = 12.dp),
                    content = ErrorScreenSingletons.errorScreenContent)
            }
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 30.dp)
            )
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = AppTypography.headlineStyle
            )
            // The default empty subtitle is still composed and keeps its 30 dp top padding, so the
            // gap above the banner stays.
            StyledText(
                text = subtitle,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = AppTypography.bodyStyle.copy(
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
            )
            // The banner style is always derived from BannerType.INFO; only the description
            // changes, with bannerText.
            AlertBanner(
                alertModel = AlertBannerModel(
                    description = bannerText,
                    styleType = toStyle(
                        bannerType = BannerType.INFO)
                ),
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 24.dp)
            )
            // A null buttonText hides the action entirely. An empty string still composes a
            // full-width clickable row. When onClick is null, the text stays clickable but a tap
            // does nothing.
            if (buttonText != null) {
                Text(
                text = AnnotatedString(
                    buttonText,
                    spanStyle = SpanStyle(
                        color = AppColors.brass2,
                        textDecoration = TextDecoration.Underline)),
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth()
                        .clickable { onClick?.invoke() },
                    style = TextStyle(textAlign = TextAlign.Center))
            }
        }
    }
}
