/*
 * Adapts the two balance calls of StartMobileService to AvailableService, turning each raw API
 * response into a ModelResponse for the view layer. Both fetch methods call the service, map a
 * success body through a private extension, and pass the error, empty and network-failure cases
 * through with their fields unchanged. toDetailContent reshapes the detail body, building the
 * local and roaming sections the same way. toMobileContent trims the credit text and drops the
 * internet expiration date in one plan-type case. The class holds no state beyond the injected
 * service.
 */
package app.data.remote

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import balance.api.StartMobileService
import app.model.response.ApiErrorModelResponse
import app.model.response.EmptyModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.ModelResponse
import app.model.response.SuccessModelResponse
import availables.isNothingAvailable
import ar.com.zalvafen.galnorix.api.model.AvailableDetail
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import ar.com.zalvafen.galnorix.view.model.AvailableCreditContent
import ar.com.zalvafen.galnorix.view.model.AvailableDataContent
import ar.com.zalvafen.galnorix.view.model.AvailableDetailContent
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.galnorix.view.model.DataType
import ar.com.zalvafen.galnorix.view.model.DetailContent
import ar.com.zalvafen.galnorix.view.model.InternetBalanceContent
import ar.com.zalvafen.galnorix.view.model.InternetContent
import ar.com.zalvafen.galnorix.view.model.MoneyContent
import ar.com.zalvafen.galnorix.view.model.toMainFreeUnitStatusContent
import java.math.BigDecimal

class StartMobileRepository(private val startMobileService: StartMobileService) : AvailableService {
    /**
     * The plan type is used twice: it is sent to the service, and after a success toMobileContent
     * uses it for the expiration date and the unlimited-data flag.
     */
    override suspend fun fetchAvailableMobile(
        planType:String,
        msisdn: String,
        customerId: String,
        accountId: String
    ): ModelResponse<AvailableMobileContent> {
        // The service takes planType last, unlike this method, so the arguments are reordered
        // here. Since all four are Strings, a wrong order would still compile and would send the
        // plan type in an identifier's place. The when is used as an expression, so it must cover
        // every response subtype, and a new subtype needs its own branch.
        return when (val available = startMobileService.fetchAvailableMobile(msisdn, customerId, accountId, planType)) {
            is SuccessResponse -> SuccessModelResponse(available.body.toMobileContent(planType))
            is ApiError -> ApiErrorModelResponse(available.error)
            is ApiEmpty -> EmptyModelResponse(available.message)
            is NetworkErrorResponse -> ErrorModelResponse(available.errorCode, available.errorMessage)
        }
    }

    override suspend fun fetchAvailableDetail(
        msisdn: String,
        customerId: String,
        accountId: String
    ): ModelResponse<AvailableDetailContent> {
        // Follows the same mapping as fetchAvailableMobile, but no plan type is sent and a success
        // body goes through toDetailContent. The error branches carry only the service's own
        // fields, with nothing added.
        return when (val available = startMobileService.fetchAvailableDetail(msisdn, customerId, accountId)) {
            is SuccessResponse -> SuccessModelResponse(available.body.toDetailContent())
            is ApiError -> ApiErrorModelResponse(available.error)
            is ApiEmpty -> EmptyModelResponse(available.message)
            is NetworkErrorResponse -> ErrorModelResponse(available.errorCode, available.errorMessage)
        }
    }

}

/**
 * Builds the local and roaming sections with the same shape. Internet details keep their own
 * unlimited flag and are all tagged INTERNET. Other, SMS and voice items are split by their
 * unlimited flag into limitedContent and unlimitedContent, each list ordered OTHER, then SMS, then
 * VOICE. For example, one unlimited other item plus two limited SMS give limitedContent [SMS, SMS]
 * and unlimitedContent [OTHER]. The two sections are written out separately, so a change to one
 * must be copied to the other.
 */
private fun AvailableDetail.toDetailContent(): AvailableDetailContent {
    return AvailableDetailContent(
        isRoaming = this.isRoaming,
        localData = AvailableDataContent(
            internet = InternetContent(
                totalAmount = this.localData.internet.totalAmount,
                unusedAmount = this.localData.internet.unusedAmount,
                details = this.localData.internet.details.map {
                    // Internet details are not split by the flag, so limited and unlimited ones
                    // stay together in one list.
                    DetailContent(
                        totalAmount = it.totalAmount,
                        unusedAmount = it.unusedAmount,
                        expirationDate = it.expirationDate,
                        description = it.description,
                        unlimited = it.unlimited,
                        dataType = DataType.INTERNET
                    )
                }
            ),
            limitedContent = this.localData.otherAvailable.filter { !it.unlimited }.map {
                // unlimited is written as false rather than copied, which matches the filter,
                // because only items whose flag is false reach this map.
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.OTHER
                )
            } + this.localData.sms.filter { !it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.SMS
                )
            } + this.localData.voices.filter { !it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.VOICE
                )
            },
            unlimitedContent = this.localData.otherAvailable.filter { it.unlimited }.map {
                // This mirrors limitedContent with the filter inverted, so every source item lands
                // in exactly one of the two lists, and here the flag is written as true.
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.OTHER
                )
            } + this.localData.sms.filter { it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.SMS
                )
            } + this.localData.voices.filter { it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.VOICE
                )
            },
            frequentQuestions = this.localData.frequentQuestions
        ),
        roamingData = AvailableDataContent(
            internet = InternetContent(
                totalAmount = this.roamingData.internet.totalAmount,
                unusedAmount = this.roamingData.internet.unusedAmount,
                details = this.roamingData.internet.details.map {
                    // Roaming internet details are mapped like the local ones, keeping each item's
                    // own flag and the INTERNET tag.
                    DetailContent(
                        totalAmount = it.totalAmount,
                        unusedAmount = it.unusedAmount,
                        expirationDate = it.expirationDate,
                        description = it.description,
                        unlimited = it.unlimited,
                        dataType = DataType.INTERNET
                    )
                }
            ),
            limitedContent = this.roamingData.otherAvailable.filter { !it.unlimited }.map {
                // The roaming limited list is built in the same OTHER, SMS, VOICE order as the
                // local one.
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.OTHER
                )
            } + this.roamingData.sms.filter { !it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.SMS
                )
            } + this.roamingData.voices.filter { !it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = false,
                    dataType = DataType.VOICE
                )
            },
            unlimitedContent = this.roamingData.otherAvailable.filter { it.unlimited }.map {
                // The roaming unlimited list also mirrors its limited counterpart, with the filter
                // inverted and the flag forced to true.
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.OTHER
                )
            } + this.roamingData.sms.filter { it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.SMS
                )
            } + this.roamingData.voices.filter { it.unlimited }.map {
                DetailContent(
                    totalAmount = it.totalAmount,
                    unusedAmount = it.unusedAmount,
                    expirationDate = it.expirationDate,
                    description = it.description,
                    unlimited = true,
                    dataType = DataType.VOICE
                )
            },
            frequentQuestions = this.roamingData.frequentQuestions
        ),
        credit = this.credit?.let {
            // A missing credit stays null here. toMobileContent differs, since it substitutes an
            // empty MoneyContent. The flag entrypointMyConsumptionEnabled is exposed as
            // canCheckConsumption.
            AvailableCreditContent(
                amount = it.amount,
                expirationDate = it.expirationDate,
                pillText = it.pillText,
                tooltipText = it.tooltipText,
                canCheckConsumption = it.entrypointMyConsumptionEnabled,
            )
        }
    )
}

private fun AvailableMobile.toMobileContent(planType: String): AvailableMobileContent {
    // The expiration date is set to null only when planType is exactly "prepago" and unusedAmount
    // equals BigDecimal.ZERO; any other plan type or remaining amount keeps the server's date.
    // isUnlimitedData comes from isNothingAvailable, which receives the plan type, unused amount,
    // total amount and roaming flag in that order.
    return AvailableMobileContent(
        credit = if (this.credit != null) {
            MoneyContent(
                value = this.credit.value,
                formatted = if (this.credit.value > BigDecimal.ZERO) {
                    // Amounts above zero, compared with BigDecimal ordering, keep the server's
                    // formatted text unchanged.
                    this.credit.formatted
                } else {
                    // Zero or negative amounts keep only the text before the first comma. For
                    // example, value 0 with formatted "0,00" gives "0". Text without a comma is
                    // returned whole, because split then yields one element and first() cannot
                    // fail.
                    this.credit.formatted.split(",").first()
                }
            )
        } else {
            // With no credit in the body, the content gets a default MoneyContent instead of null.
            MoneyContent()
        },
        internet = InternetBalanceContent(
            totalAmount = this.internet.totalAmount,
            unusedAmount = this.internet.unusedAmount,
            expirationDate = if (planType == "prepago" && this.internet.unusedAmount == BigDecimal.ZERO) null else this.internet.expirationDate,
            isPerDayEnabled = this.internet.isPerDayEnabled,
            isRoaming = this.internet.isRoaming,
            countryName = this.internet.countryName,
            mainFreeUnit = this.internet.mainFreeUnit.toMainFreeUnitStatusContent(),
            lowVelocity = this.internet.lowVelocity
        ),
        isUnlimitedData = isNothingAvailable(
            planType,
            this.internet.unusedAmount,
            this.internet.totalAmount,
            this.internet.isRoaming
        )
    )
}
