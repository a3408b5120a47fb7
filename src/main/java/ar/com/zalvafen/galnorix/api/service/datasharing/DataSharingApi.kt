package ar.com.zalvafen.galnorix.api.service.datasharing

import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import ar.com.zalvafen.galnorix.api.model.DataSharingSupplierBalance
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DataSharingApi {

    @GET("data-sharing/v1/{lineNumber}/supplier")
    suspend fun verifySupplierData(@Path("lineNumber") line: String): Response<GalnorixResponse<DataSharingSupplierBalance?>>

    @GET("data-sharing/v1/{lineNumber}/receiver")
    suspend fun validateReceiver(@Path("lineNumber") receiver: String): Response<GalnorixResponse<ValidateDataSharingReceiver?>>

    @POST("data-sharing/v1/transfer")
    suspend fun postDataSharing(@Body body: DataSharingRequestBody): Response<GalnorixResponse<Any?>>
}
