/*
 * Fetches a line's available balance through the transactional API and maps each API response kind
 * to the matching model response. On success, the body is turned into view content by toContent,
 * which formats credit, builds the internet balance and sets the unlimited-data flag from
 * isNothingAvailable. The repository holds no state; each call is a single request and mapping.
 */
package app.mobile

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.response.EmptyModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.ModelResponse
import app.model.response.SuccessModelResponse
import availables.isNothingAvailable
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.galnorix.view.model.InternetBalanceContent
import ar.com.zalvafen.galnorix.view.model.MoneyContent
import ar.com.zalvafen.galnorix.view.model.toMainFreeUnitStatusContent
import java.math.BigDecimal
import telecom.transactional.TransactionalApi

class AvailableMobileRepository(
    private val transactionalService: TransactionalApi
) : AvailableMobileSource {

    override suspend fun fetchAvailableMobile(lineType: String, msisdn: String, customerId: String, accountId: String): ModelResponse<AvailableMobileContent> {
        // lineType is passed last to fetchAvailable, unlike this method's own order. The success
        // body is cast to AvailableMobile, and the cast throws if the body is of another type.
        return when(val response = transactionalService.fetchAvailable(msisdn, customerId, accountId, lineType)){
            is SuccessResponse -> SuccessModelResponse(toContent(response.body as AvailableMobile, lineType))
            is ApiError -> app.model.response.ApiErrorModelResponse(response.error)
            is ApiEmpty -> EmptyModelResponse(response.message)
            is NetworkErrorResponse -> ErrorModelResponse(response.errorCode, response.errorMessage)
        }
    }

    /**
     * lineType is used twice: for the nothing-available check and for the prepaid expiration rule.
     * That rule compares with BigDecimal equality, so a zero with another scale, such as 0.00,
     * does not equal ZERO and keeps the expiration date.
     */
    private fun toContent(apiAvailable: AvailableMobile, lineType: String): AvailableMobileContent {
        // Uses the internet unused amount, total amount and roaming flag.
        val nothingAvailable = isNothingAvailable(
            lineType,
            apiAvailable.internet.unusedAmount,
            apiAvailable.internet.totalAmount,
            apiAvailable.internet.isRoaming
        )

        // Without positive credit only the part before the decimal comma is shown
        val credit = apiAvailable.credit?.let {
            // For example, a zero value formatted as "$ 0,00" becomes "$ 0", while a positive
            // value keeps its full text. Text without a comma stays whole, and a null credit gives
            // a default MoneyContent.
            MoneyContent(
                value = it.value,
                formatted = if (it.value > BigDecimal.ZERO) it.formatted else it.formatted
                    .split(",").first()
            )
        } ?: MoneyContent()


        // Prepaid lines with no unused data get no expiration date
        val internet = InternetBalanceContent(
            totalAmount = apiAvailable.internet.totalAmount,
            unusedAmount = apiAvailable.internet.unusedAmount,
            expirationDate = if(lineType != "prepago" || apiAvailable.internet.unusedAmount != BigDecimal.ZERO ) apiAvailable.internet.expirationDate
                             else null ,
            isPerDayEnabled = apiAvailable.internet.isPerDayEnabled,
            isRoaming = apiAvailable.internet.isRoaming,
            countryName = apiAvailable.internet.countryName,
            mainFreeUnit = apiAvailable.internet.mainFreeUnit.toMainFreeUnitStatusContent(),
            lowVelocity = apiAvailable.internet.lowVelocity,
        )

        // isUnlimitedData comes from the nothing-available result, not from an internet field.
        return AvailableMobileContent(
            credit = credit,
            internet = internet,
            isUnlimitedData = nothingAvailable
        )
    }
}
