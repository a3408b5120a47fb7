/*
 * Maps each banner Variant to the bottom artwork and the two gradient colors BannerOneShot draws.
 * UNKNOWN reuses the ONESHOT values. These when expressions have no else branch, so any added
 * Variant constant needs a branch in each.
 */
package ui.components

import androidx.compose.ui.graphics.Color
import ar.com.zalvafen.galnorix.view.model.Variant
import ui.theme.AppColors
import app.res.DrawableIds

fun iconFor(type: Variant): Int = when (type) {
    Variant.ONESHOT -> DrawableIds.banner_one_shot
    Variant.ONESHOT_LIGHT_RIGHT -> DrawableIds.banner_one_shot_light_right
    Variant.ONESHOT_DARK_RIGHT -> DrawableIds.banner_one_shot_dark_right
    Variant.UNKNOWN -> DrawableIds.banner_one_shot
}

/**
 * The first color is the top of the vertical gradient and the second is the bottom.
 */
fun brushesFor(type: Variant): List<Color> = when (type) {
    Variant.ONESHOT -> listOf(AppColors.Vivid, AppColors.Vibrant)
    Variant.ONESHOT_LIGHT_RIGHT -> listOf(AppColors.Flame, AppColors.Eminence)
    Variant.ONESHOT_DARK_RIGHT -> listOf(AppColors.Anzac, AppColors.Cerise)
    Variant.UNKNOWN -> listOf(AppColors.Vivid, AppColors.Vibrant)
}
