package ar.com.zalvafen.galnorix.analytics.mapper

import ar.com.zalvafen.galnorix.api.model.ExtraType

/** The analytics flow name of a benefit's terms, by the benefit's type. */
object BenefitTypeMapper {
    fun map(type: ExtraType): String = when (type) {
        ExtraType.PASSES -> "activacion de beneficio pase"
        ExtraType.PACKS -> "activacion de beneficio pack"
        else -> "activacion de beneficio"
    }
}
