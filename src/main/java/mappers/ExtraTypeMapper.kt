/*
 * Maps every extra type to the Spanish section name that analytics reports; the when has no else
 * branch, so a new type must be added here.
 */
package mappers

import ar.com.zalvafen.galnorix.api.model.ExtraType

/** The analytics section of an extra, by its type. */
object ExtraTypeMapper {
    fun toSection(type: ExtraType): String = when (type) {
        ExtraType.PASSES -> "pases"
        ExtraType.PACKS -> "packs"
        ExtraType.ROAMING -> "roaming"
        ExtraType.LIVE_RECHARGED -> "recarga en vivo"
        ExtraType.FEE_RESET -> "reseteo de cuota"
        ExtraType.PLANS -> "planes"
        ExtraType.UNKNOWN -> "extras"
    }
}
