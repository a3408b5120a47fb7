package ar.com.zalvafen.galnorix.repository.extras

import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Result
import app.core.shared.base.data.result.Success
import app.core.shared.base.model.datatethering.DataTetheringModel
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository as ExtrasServiceContract

/**
 * The data-tethering benefit through the extras service: the offer's detail and its activation;
 * and the line's extras with each type's offers.
 * An answer without data is Empty, an HTTP refusal an Error with its message, a thrown exception a
 * Failure.
 */
class ExtrasRepository(private val service: ExtrasServiceContract) : DataTetheringModel {

    override suspend fun fetchBenefit(lineNumber: String, benefitId: String): Result<ExtraDetail> =
        service.getExtraDetail(lineNumber, benefitId).toResult()

    override suspend fun activateBenefit(lineNumber: String, benefitId: String): Result<ResponseBuyPack> =
        service.activateBenefit(lineNumber, benefitId).toResult()

    /** The line's extras: the best deal and the types of extra. */
    suspend fun getExtras(lineNumber: String): Result<Extras> = service.fetchExtras(lineNumber).toResult()

    /** The offers of one type of extra (its value), with their categories. */
    suspend fun fetchExtraDetails(lineNumber: String, type: String): Result<ExtraDetails> =
        service.getExtraDetails(lineNumber, type).toResult()

    private fun <T : Any> ApiResult<T?>.toResult(): Result<T> = when (this) {
        is ServiceSuccess -> data?.let { Success(it) } ?: Empty()
        is ServiceEmpty -> Empty()
        is ServiceHttpError -> Error(message)
        is ServiceFailure -> Failure(exception.message, exception)
    }
}
