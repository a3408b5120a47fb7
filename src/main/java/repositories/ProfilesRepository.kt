package repositories

import services.ProfilesService

/** The modem's profiles, through the profiles service. */
class ProfilesRepository(private val service: ProfilesService) {
    suspend fun profiles(serviceId: String) = service.profiles(serviceId)
}
