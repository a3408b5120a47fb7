package ar.com.zalvafen.galnorix.api.service.datasharing

import ar.com.zalvafen.galnorix.api.model.DataSharingSupplierBalance
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingApi
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import ar.com.zalvafen.galnorix.api.service.toApiResult as toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service contains all methods that interact with Data Sharing REST
 */
class DataSharingService : BaseService(), DataSharingRepository {

    /**
     * Remote reference that will serve to interact with
     * the REST service methods related to Data Sharing
     */
    private val dataSharingApi by lazy {
        // The Retrofit proxy is built on first use, so creating the service costs nothing until a
        // call is made.
        RetrofitFactory.createService(DataSharingApi::class.java)
    }

    /**
     * Method to verify, check and return the balance.
     *
     * @param line to be checked (supplier line).
     */
    override suspend fun verifySupplierData(line: String): ApiResult<DataSharingSupplierBalance?> {

        // Network I/O runs on the IO dispatcher, so callers may invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                // The response is converted to an ApiResult, and the body type is nullable here.
                dataSharingApi.verifySupplierData(line).toResult()
            } catch (ex: Exception) {
                // Any exception, including connectivity errors, becomes an ApiResult through
                // handleError instead of propagating to the caller.
                ex.handleError()
            }
        }
    }

    /**
     * Method to validate, do all spected validations to determine if the receiver line.
     *
     * @param receiver to be checked.
     */
    override suspend fun validateReceiver(receiver: String): ApiResult<ValidateDataSharingReceiver?> {

        return withContext(Dispatchers.IO) {
            try {
                // Same flow as verifySupplierData: run on IO, convert the response, and map
                // exceptions to a failure result.
                dataSharingApi.validateReceiver(receiver).toResult()
            } catch (ex: Exception) {
                ex.handleError()
            }
        }
    }
}
