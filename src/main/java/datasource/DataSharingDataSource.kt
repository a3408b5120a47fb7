/*
 * Posts a data-sharing request body through the DataSharingApi Retrofit service and returns
 * Retrofit's raw Response.
 */
package datasource

import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingApi
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Sends a data share to the data-sharing REST service.
 */
class DataSharingDataSource {

    /**
     * lazy builds the service on the first post, not when the data source is constructed.
     */
    private val dataSharingApi by lazy { RetrofitFactory.createService(DataSharingApi::class.java) }

    /**
     * withContext(Dispatchers.IO) runs the call off the caller's dispatcher; exceptions from the
     * call are not caught here.
     */
    suspend fun postDataSharing(body: DataSharingRequestBody): Response<GalnorixResponse<Any?>> =
        withContext(Dispatchers.IO) { dataSharingApi.postDataSharing(body) }
}
