/*
 * ApiResult-returning contract that covers only the supplier and receiver checks of DataSharingApi
 * and keeps their nullable result types.
 */
package ar.com.zalvafen.galnorix.api.service.datasharing

import ar.com.zalvafen.galnorix.api.model.DataSharingSupplierBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface DataSharingRepository {
    suspend fun verifySupplierData(line: String): ApiResult<DataSharingSupplierBalance?>
    suspend fun validateReceiver(receiver: String): ApiResult<ValidateDataSharingReceiver?>
}
