package storage

/** The flows' stored data, as the screens reach it through storage(). */
object FlowStorage {
    fun census() = CensusStorage
}
