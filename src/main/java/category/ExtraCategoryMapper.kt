package category

import ar.com.zalvafen.galnorix.api.model.ExtraType

/**
 * The flow that the terms screen tracks for an extra, from its type.
 */
object ExtraCategoryMapper {
    fun map(type: ExtraType): String = when (type) {
        ExtraType.PASSES -> "pases"
        ExtraType.PLANS -> "planes"
        ExtraType.ROAMING -> "roaming"
        else -> "compra de pack"
    }
}
