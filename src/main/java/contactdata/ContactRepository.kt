package contactdata

import lordeto.LordeToSource

/** The operator's contact channels (social networks and phone numbers) for a service type. */
class ContactRepository(private val api: LordeToSource) {
    suspend fun getLordeTo(serviceType: String) = api.getLordeTo(serviceType)
}
