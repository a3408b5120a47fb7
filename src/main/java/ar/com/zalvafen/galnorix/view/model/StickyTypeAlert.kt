package ar.com.zalvafen.galnorix.view.model

import androidx.compose.ui.graphics.Color
import app.res.R
import ui.theme.Brass
import ui.theme.Garnet
import ui.theme.Hazel
import ui.theme.Pewter

/**
 * Look of a sticky alert: its card background, text colour and leading icon.
 */
enum class StickyTypeAlert(val backgroundColor: Color, val textColor: Color, val icon: Int) {
    WARNING(Brass, Garnet, R.drawable.ic_clock_warning),
    STICKY_ERROR(Pewter, Hazel, R.drawable.ic_warning_error),
}
