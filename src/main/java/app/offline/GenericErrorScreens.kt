/*
 * Builds full-screen Compose error layouts. Each is a white column with an icon, title and
 * subtitle drawn by ErrorComponent, followed by optional caller content and an optional primary
 * button. WhiteScreenGenericError wraps GenericErrorScreen and can add a reload icon button in the
 * top-right corner above it. It forwards its texts, colors, styles and button settings to the
 * inner screen. No state is kept, and which extra parts show depends only on which nullable
 * callbacks the caller passes.
 */
package app.offline

import androidx.annotation.DrawableRes
import commons.view.components.PrimaryButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.ErrorComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Title and subtitle default to null here and are passed unchanged to ErrorComponent. The style
 * defaults read the app typography on each composition and only override the font weight, plus the
 * subtitle line height of 22sp.
 */
@Composable
fun GenericErrorScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    @DrawableRes icon: Int = DrawableIds.GenericError,
    titleColor: Color = AppColors.Indigo,
    subtitleColor: Color = AppColors.Bronze,
    titleStyle: TextStyle = AppTypography.getTypography().headlineStyle.copy(
        fontWeight = FontWeight.Normal
    ),
    subtitleStyle: TextStyle = AppTypography.getTypography().bodyStyle.copy(
        lineHeight = 22.sp,
        fontWeight = FontWeight.Normal
    ),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    buttonText: String = stringResource(StringResourceIds.ErrorButtonText),
    buttonAction: (() -> Unit)? = null,
    secondaryAction: (@Composable (String, String) -> Unit)? = null
) {
    // The caller's modifier is chained after fillMaxSize and the white background, so it adds to
    // them rather than replacing them. For example, a padding modifier insets the children while
    // the white area still fills the screen.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).then(modifier),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // The 40dp top padding applies only to the ErrorComponent, not to the whole column.
        ErrorComponent(
            iconRes = icon,
            titleText = title,
            errorMessageText = subtitle,
            titleColor = titleColor,
            errorTextColor = subtitleColor,
            titleStyle = titleStyle,
            errorTextStyle = subtitleStyle,
            modifier = Modifier.padding(top = 40.dp)
        )
        // The secondary content receives the error title and subtitle string resources, not the
        // title and subtitle parameters. It therefore gets the default texts even when custom ones
        // are shown above.
        secondaryAction?.let { it(
                stringResource(StringResourceIds.ErrorTitle),
                stringResource(StringResourceIds.ErrorSubtitle)
        ) }
        // The button is composed only when buttonAction is non-null. Passing buttonText alone
        // shows nothing.
        buttonAction?.let {
            PrimaryButton(
                onClick = { it() },
                text = buttonText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 36.dp)
            )
        }
    }
}


/**
 * Draws the reload drawable in black inside a 1dp black circular border with 5dp padding between
 * icon and ring. It has a null content description, so it gives screen readers no label of its
 * own.
 */
@Composable
fun GenericErrorContent() {
        Icon(painter = painterResource(id = DrawableIds.Reload),
            contentDescription = null,
            tint = Color.Black,
            modifier = Modifier.border(1.dp, Color.Black, CircleShape).padding(5.dp)
        )
}


/**
 * Unlike GenericErrorScreen, title and subtitle default to the error string resources. No
 * secondary content is forwarded, so this wrapper never shows any.
 */
@Composable
fun WhiteScreenGenericError(
    modifier: Modifier = Modifier,
    title: String? = stringResource(StringResourceIds.ErrorTitle),
    subtitle: String? = stringResource(StringResourceIds.ErrorSubtitle),
    @DrawableRes icon: Int = DrawableIds.GenericError,
    titleColor: Color = AppColors.Indigo,
    subtitleColor: Color = AppColors.Bronze,
    titleStyle: TextStyle = AppTypography.getTypography().headlineStyle.copy(
        fontWeight = FontWeight.Normal
    ),
    subtitleStyle: TextStyle = AppTypography.getTypography().bodyStyle.copy(
        lineHeight = 22.sp,
        fontWeight = FontWeight.Normal
    ),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    buttonText: String = stringResource(StringResourceIds.ErrorButtonText),
    buttonAction: (() -> Unit)? = null,
    iconAction: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon row exists only when iconAction is non-null. Without it, the inner screen
        // starts directly at the top.
        iconAction?.let{
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The End arrangement in the full-width row pins this button to the right edge.
                // Tapping it calls iconAction.
                IconButton(onClick = { it() }, content = { GenericErrorContent() })
            }
        }

        // The outer modifier is not passed here, so this inner screen gets the default Modifier
        // and its own fillMaxSize and white background. The outer verticalArrangement parameter is
        // forwarded to it, while the outer Column always uses Arrangement.Top.
        GenericErrorScreen(
            title = title,
            subtitle = subtitle,
            icon = icon,
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            verticalArrangement = verticalArrangement,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            buttonText = buttonText,
            buttonAction = buttonAction,
        )
    }
}
