/*
 * Implements StickyService by forwarding to StickyRepository, passing the service type as its JSON
 * property name in upper case.
 */
package app.data.remote

import app.api.response.StickyRepository
import com.zendalix.mobile.commons.api.model.ServiceType

class MainStickyService(private val mainService: StickyRepository) : StickyService {

    override suspend fun fetchSticky(msisdn: String, species: ServiceType, planCode: String?) =
        mainService.getStickyInfo(msisdn, species.jsonProperty.uppercase(), planCode)

}
