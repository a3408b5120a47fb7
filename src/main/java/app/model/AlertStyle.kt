/*
 * Gives each alert kind a fixed icon and background, border and text colours that a banner can
 * read from its style.
 */
package app.model

import androidx.compose.ui.graphics.Color
import ui.Colors
import ui.theme.AppColors

/**
 * Every entry uses the same text colour, and NEUTRAL reuses the informative icon.
 * INFORMATIVE_BORDERLESS gives its border the same colour as its background, so no border shows.
 */
enum class AlertStyle(val icon: Int, val backgroundColor: Color, val borderColor: Color, val textColor: Color) {
    INFORMATIVE(Colors.info, AppColors.azure, AppColors.orchid, AppColors.brassText),
    INFORMATIVE_BORDERLESS(Colors.info, AppColors.azure, AppColors.azure, AppColors.brassText),
    SUCCESS(Colors.success, AppColors.zinc, AppColors.yarrow, AppColors.brassText),
    WARNING(Colors.warning, ui.theme.Brass, AppColors.copper, AppColors.brassText),
    ERROR(Colors.error, AppColors.magenta, AppColors.nectar, AppColors.brassText),
    NEUTRAL(Colors.info, AppColors.lemon, AppColors.pearl, AppColors.brassText)
}
