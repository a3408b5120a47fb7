package app.core.shared.base.model.datatethering

import app.core.shared.base.data.result.Result
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

/**
 * What the data-tethering screen asks of the data layer: the offered benefit's detail and its
 * activation on a line.
 */
interface DataTetheringModel {
    suspend fun fetchBenefit(lineNumber: String, benefitId: String): Result<ExtraDetail>
    suspend fun activateBenefit(lineNumber: String, benefitId: String): Result<ResponseBuyPack>
}
