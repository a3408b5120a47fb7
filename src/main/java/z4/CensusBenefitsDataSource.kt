package z4

import ar.com.zalvafen.galnorix.api.model.CensusBenefits
import w3.CensusApiClient

/** Reads the census benefits through the client. */
class CensusBenefitsDataSource(private val client: CensusApiClient) {
    suspend fun benefits(): CensusBenefits = client.benefits()
}
