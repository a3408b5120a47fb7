package app.dataclean

import app.api.response.ApiResponse2

/**
 * Refreshes the server-side user context before a dashboard tab loads its data.
 */
class DataCleanModel(private val service: DataCleanServiceContract) {
    suspend fun cleanData(): ApiResponse2<Any> = service.setInventoryCache()
}
