package ar.com.zalvafen.login.view.components

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import commons.view.components.StyledText as HtmlText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Composable para mostrar un error
 * @param title Texto opcional para el título del error
 * @param subtitle Texto opcional para el subtítulo del error
 * @param iconId Id opcional del ícono del error
 * @param titleColor Color opcional para el título
 * @param subtitleColor Color opcional para el subtítulo
 * @param titleStyle Estilos opcionales para el texto del título
 * @param subtitleStyle Estilo opcional para el texto del subtítulo (tiene un color por defecto)
 */
@Composable
fun ErrorComponent(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    @DrawableRes iconId: Int = R.drawable.ic_error_generic,
    titleColor: Color = AppColors.Brass,
    subtitleColor: Color = AppColors.Bronze,
    titleStyle: TextStyle = AppTypography.getTypography().fontFamilyStyle,
    subtitleStyle: TextStyle = AppTypography.getTypography().getBodyStyle().copy(
        color = subtitleColor,
        textAlign = TextAlign.Center
    )
) {
    // Title, subtitle and icon are stacked and centered both ways; the caller's modifier decides
    // how much space the column gets, so centering only shows when it is given a size.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty description keeps screen readers from announcing the icon, since the title and
        // subtitle below carry the message.
        Image(
            painter = painterResource(iconId),
            contentDescription = "",
        )
        // A null title falls back to the generic error title string, so the component always shows
        // some heading.
        Text(
            text = title ?: LocalContext.current.getString(R.string.global_generic_error_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp),
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle
        )
        // The subtitle goes through HtmlText, so markup in the string is rendered; a null subtitle
        // falls back to the generic error subtitle. Center alignment and the 22sp line height are
        // applied even over a caller's style.
        HtmlText(
            text = subtitle
                ?: LocalContext.current.getString(R.string.global_generic_error_subtitle),
            style = subtitleStyle.copy(
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            ),
            modifier = Modifier.padding(all = 24.dp)
        )
    }
}

/**
 * Night-mode preview; the second annotation renders the same content in light mode.
 */
@Preview(
    name = "ErrorComponent for light and dark modes",
    showBackground = true,
    device = Devices.PIXEL_4,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "ErrorComponent for light and dark modes",
    showBackground = true,
    device = Devices.PIXEL_4
)
@Composable
private fun ErrorComponentPreview() {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        ErrorComponent(
            title = "No es posible acceder a la\ninformación",
            subtitle = "Volvé a intentarlo más tarde.",
        )

        // Omitting the title shows the fallback heading from resources.
        ErrorComponent(
            subtitle = "Volvé a intentarlo más tarde.",
        )
    }
}
