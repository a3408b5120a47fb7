/*
 * Implements PrepaidPackService by forwarding each call to PrepaidPacksApi. The return types are
 * inferred from those calls and must match the interface declarations, or the override fails to
 * compile.
 */
package app.packs2

import api.packs.PrepaidPacksApi

class PrepaidPackRepository(private val packsService: PrepaidPacksApi) : PrepaidPackService {
    override suspend fun buyPrepaidPack(
        serviceId: String,
        packId: String
    ) = packsService.buyPrepaidPack(serviceId, packId)

    override suspend fun getPrepaidPackList(serviceId: String) =
        packsService.fetchPrepaidPacksList(serviceId)

    override suspend fun getPrepaidPackDetail(
        serviceId: String,
        packId: String,
        simple: Boolean
    ) = packsService.getPackDetailPrepaid(serviceId, packId, simple)

    /**
     * These three methods share a return type but call three different api endpoints (options,
     * offers, packs).
     */
    override suspend fun getPrepaidPacks(serviceId: String) =
        packsService.fetchPrepaidPackOptions(serviceId)

    override suspend fun getActivePrepaidPacks(serviceId: String) =
        packsService.fetchPrepaidPackOffers(serviceId)

    override suspend fun getAvailablePrepaidPacks(serviceId: String) =
        packsService.fetchPrepaidPacks(serviceId)
}
