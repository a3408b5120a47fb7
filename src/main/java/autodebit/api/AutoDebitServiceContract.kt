/*
 * Declares the suspend operations for adding, removing, changing and reading an automatic debit.
 * Each is keyed by a service id and a type string and returns an ApiResponse2 wrapper;
 * AccountRepository implements it over HTTP.
 */
package autodebit.api

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse

interface AutoDebitServiceContract {

    suspend fun addAutoDebit(
        serviceId: String,
        type: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse>

    suspend fun removeAutoDebit(serviceId: String, type: String): ApiResponse2<Any>

    suspend fun modifyAutoDebit(
        serviceId: String,
        type: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse>

    suspend fun getAutoDebitPaymentDetail(
        serviceId: String,
        type: String
    ): ApiResponse2<AutoDebitPaymentDetail>

}
