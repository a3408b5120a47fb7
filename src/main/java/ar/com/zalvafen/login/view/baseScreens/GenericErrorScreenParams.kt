/*
 * Holds, in one value, everything a generic error screen needs: title and subtitle, an image
 * resource, text colors and styles, two button labels with their callbacks, and an optional
 * composable tracking hook.
 */
package ar.com.zalvafen.login.view.baseScreens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Every field has a default, so callers name only what differs. The styles are built with copy,
 * which leaves the shared theme styles unchanged. Null actions or tracking mean no handler was
 * supplied.
 */
data class GenericErrorScreenParams(
    val title: String? = null,
    val subtitle: String? = null,
    val errorImage: Int = R.drawable.ic_error_generic,
    val titleTextColor: Color = AppColors.Indigo,
    val subtitleTextColor: Color = AppColors.Bronze,
    val titleStyle: TextStyle = AppTypography.typography.headlineStyle.copy(
        fontWeight = FontWeight.Bold
    ),
    val subtitleStyle: TextStyle = AppTypography.typography.subtitleStyle.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 22.sp
    ),
    val mainButtonLabel: String = "",
    val secondaryButtonLabel: String = "",
    val mainButtonAction: (() -> Unit)? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    val trackScreen: (@Composable (tag: String?, action: String?) -> Unit)? = null
)
