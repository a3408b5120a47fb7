package mapper

import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import domain.CensusHomeService

/** The census' home service as the flow keeps it: its id, its alias, and its type as the name it is tracked under. */
object CensusHomeMapper {
    fun map(model: CensusHomeServiceApiModel): CensusHomeService =
        CensusHomeService(serviceId = model.serviceId, name = model.alias, analyticsName = model.serviceType.lowercase())
}
