package detail

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.view.model.SuccessExtraPurchasePacksData

/**
 * The success screen's texts for a bought extra: roaming, passes, monthly and night packs have
 * their own; any other pack is a web pack.
 */
object ExtraDetailMapper {
    fun map(extra: ExtraDetail): SuccessExtraPurchasePacksData = when {
        extra.type == ExtraType.ROAMING -> SuccessExtraPurchasePacksData.RoamingPack(extra)
        extra.type == ExtraType.PASSES -> SuccessExtraPurchasePacksData.VideoPass(extra)
        extra.category.equals("MENSUAL", ignoreCase = true) -> SuccessExtraPurchasePacksData.MonthlyPack(extra)
        extra.category.equals("nocturno", ignoreCase = true) -> SuccessExtraPurchasePacksData.NightPack(extra)
        else -> SuccessExtraPurchasePacksData.WebPack(extra)
    }
}
