/*
 * ApiResult-returning contract that mirrors BalanceApi method for method, with the same
 * parameters. getBalance and getHomeBalance still differ only in the result model.
 */
package ar.com.zalvafen.galnorix.api.service.balance

import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.HomeBalanceApiModel
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface BalanceServiceApi {
    suspend fun getBalance(accountId: String, serviceId: String): ApiResult<BalanceApiModel>
    suspend fun getBalanceDetail(accountId: String): ApiResult<BalanceAvailable>
    suspend fun getHomeBalance(accountId: String, serviceId: String): ApiResult<HomeBalanceApiModel>
}
