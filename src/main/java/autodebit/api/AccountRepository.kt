/*
 * Performs auto-debit operations over HTTP and turns every outcome into an ApiResponse2 value.
 * Each method switches to the IO dispatcher, calls the lazily built Retrofit service, and passes
 * the received Response to ResponseMapper.toResult. Any thrown Exception, such as a network
 * failure, goes to the inherited mapException instead. Callers therefore get a result value rather
 * than a propagated exception.
 */
package autodebit.api

import kotlinx.coroutines.Dispatchers
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.AddAutoDebitRequest
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import kotlinx.coroutines.withContext
import network.ServiceFactory
import results.ResponseMapper

class AccountRepository : ApiErrorMapper(), AutoDebitServiceContract {

    /**
     * Builds an AutoDebitApi through ServiceFactory only when its value is first read.
     */
    private val defaultApiDelegate = lazy { createApi() }

    /**
     * Backs api; lazy's default synchronized mode lets concurrent first reads share one created
     * service.
     */
    private val apiDelegate = lazy { createDelegateApi() }

    /**
     * Reads the delegate on every access, so the service is created by the first request and
     * reused after that.
     */
    private val api get() = apiDelegate.value

    companion object Factory {
        private fun createApi(): AutoDebitApi =
            ServiceFactory.createService(AutoDebitApi::class.java)

        private fun createDelegateApi(): AutoDebitApi =
            ServiceFactory.createService(AutoDebitApi::class.java)
    }

    override suspend fun addAutoDebit(
        serviceId: String,
        type: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse> {
        // withContext suspends the caller until the block finishes on IO and returns the block's
        // value, which is either the mapped response or the mapped error.
        return withContext(Dispatchers.IO) {
            try {
                val response = api.addAutoDebit(serviceId, type, request)
                ResponseMapper.toResult(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }

    override suspend fun removeAutoDebit(
        serviceId: String,
        type: String
    ): ApiResponse2<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val response = api.removeAutoDebit(serviceId, type)
                ResponseMapper.toResult(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }

    }

    override suspend fun modifyAutoDebit(
        serviceId: String,
        type: String,
        request: AddAutoDebitRequest
    ): ApiResponse2<DataVoidResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = api.modifyAutoDebit(serviceId, type, request)
                ResponseMapper.toResult(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }

    }

    override suspend fun getAutoDebitPaymentDetail(
        serviceId: String,
        type: String
    ): ApiResponse2<AutoDebitPaymentDetail> {
        return withContext(Dispatchers.IO) {
            try {
                val response = api.getAutoDebitPaymentDetail(serviceId, type)
                ResponseMapper.toResult(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }
    }
}
