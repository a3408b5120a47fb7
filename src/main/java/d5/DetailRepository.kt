package d5

import g4.DetailApi

/** The products of a home service, by its service id. */
class DetailRepository(private val api: DetailApi) {
    suspend fun getDetail(serviceId: String) = api.getDetail(serviceId)
}
