/*
 * ApiResult-returning contract that matches ConsumptionsApi one to one. The detail call keeps its
 * seven parameters in the same order (accountId, number, billCycle, dateFrom, dateTo, page, size),
 * so they can be passed straight through.
 */
package ar.com.zalvafen.galnorix.api.service.consumption

import ar.com.zalvafen.galnorix.api.model.ConsumptionApiModel
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface ConsumptionsRepository {
    suspend fun getConsumptionDetail(
        accountId: String,
        number: String,
        billCycle: String,
        dateFrom: String,
        dateTo: String,
        page: Int,
        size: Int
    ): ApiResult<ConsumptionDetails>

    suspend fun getConsumption(accountId: String, number: String): ApiResult<ConsumptionApiModel>
}
