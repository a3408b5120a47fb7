package tracking

import ar.com.zalvafen.galnorix.api.model.ExtraType

/** The analytics flow of an extra's terms, by the extra's type. */
object TermsViewMapper {
    fun map(type: ExtraType): String = when (type) {
        ExtraType.PASSES -> "compra de pase"
        ExtraType.ROAMING -> "compra de pack roaming"
        else -> "compra de pack"
    }
}
