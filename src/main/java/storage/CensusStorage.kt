package storage

import domain.CensusHomeService

/**
 * What the census flow keeps between its screens (the home service chosen for the benefit); the
 * success screens clear it when the flow ends.
 */
object CensusStorage {
    private var homeService: CensusHomeService? = null

    fun saveHomeService(service: CensusHomeService) {
        homeService = service
    }

    fun getHomeService(): CensusHomeService? = homeService

    fun clear() {
        homeService = null
    }
}
