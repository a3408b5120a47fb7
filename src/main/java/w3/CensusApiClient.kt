package w3

import ar.com.zalvafen.galnorix.api.model.CensusBenefits
import network.ServiceFactory
import retrofit2.http.GET

/** The census benefits' call: the discount the customer gets by registering their services. */
class CensusApiClient {

    private val api: CensusBenefitsApi by lazy { ServiceFactory.create(CensusBenefitsApi::class.java) }

    suspend fun benefits(): CensusBenefits = api.getBenefits()

    interface CensusBenefitsApi {
        @GET("census/v1/benefits")
        suspend fun getBenefits(): CensusBenefits
    }
}
