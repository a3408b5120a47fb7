/*
 * Builds the display item for one pack row. The title is wrapped in bold tags unless the item is
 * meant for a PDF, the start icon comes from the pack's code, the end icon is always the info
 * icon, and switchable OTT packs get an extra tag icon.
 */
package creditcard.packs

import app.res.DrawableIds
import ar.com.zalvafen.galnorix.api.model.Pack
import ar.com.zalvafen.galnorix.api.model.PackType
import ar.com.zalvafen.galnorix.view.model.ExtraItem

fun createExtraItem(
    pack: Pack,
    isPdf: Boolean
): ExtraItem {
    // The lookup uses the exact code string. Several codes share an icon, and a code that is not
    // listed gives a null iconStart.
    val imageMap = mapOf(
        "190" to DrawableIds.icon_movistarprem,
        "200" to DrawableIds.icon_movistarprem,
        "110" to DrawableIds.icon_movistardeportes,
        "120" to DrawableIds.icon_netplus,
        "130" to DrawableIds.icon_hbomax,
        "150" to DrawableIds.icon_disneyplus,
        "139" to DrawableIds.icon_disneyplus,
        "180" to DrawableIds.icon_youtubepremium,
        "160" to DrawableIds.icon_paramountplus,
        "710" to DrawableIds.icon_plantelcine,
        "711" to DrawableIds.icon_plantelcine,
        "700" to DrawableIds.icon_flixchiporollo,
        "720" to DrawableIds.icon_playstationplus,
        "730" to DrawableIds.icon_playstationplus,
        "760" to DrawableIds.icon_vixplus,
        "770" to DrawableIds.icon_miembrotel
    )

    // Icon before the title is the pack's brand; the info icon closes the row and switchable
    // OTT packs get the "+" tag.
    return ExtraItem(
        title = pack.name.applyBoldTag(isPdf),
        iconStart = imageMap[pack.code],
        iconEnd = DrawableIds.info_i_gris,
        icon = if (pack.type == PackType.OTT_SWITCHABLE) DrawableIds.mas else null
    )
}

private fun String.applyBoldTag(isPdf: Boolean): String {
    // For example, a pack named "Max" becomes "<b>Max</b>" on screen, but stays "Max" when isPdf
    // is true.
    return if (isPdf) this else "<b>$this</b>"
}
