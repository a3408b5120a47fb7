package storage

/**
 * What the census flow keeps between its screens (the home service chosen for the benefit); the
 * success screens clear it when the flow ends.
 */
object CensusStorage {
    private var homeService: Any? = null

    fun saveHomeService(service: Any) {
        homeService = service
    }

    fun getHomeService(): Any? = homeService

    fun clear() {
        homeService = null
    }
}
