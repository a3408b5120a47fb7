package app.client.core.base.analytics

import ar.com.zalvafen.galnorix.api.model.ExtraType

/** The name that the analytics events give each type of extra. */
object ExtraTypeMapper {
    fun map(type: ExtraType): String = when (type) {
        ExtraType.PACKS -> "packs"
        ExtraType.PASSES -> "pases"
        ExtraType.PLANS -> "planes"
        ExtraType.LIVE_RECHARGED -> "recarga en vivo"
        ExtraType.FEE_RESET -> "reseteo de cuota"
        ExtraType.ROAMING -> "roaming"
        ExtraType.UNKNOWN -> ""
    }
}
