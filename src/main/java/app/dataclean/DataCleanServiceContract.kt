/*
 * Abstraction for the user-context call, which DataCleanService implements and answers with an
 * ApiResponse2.
 */
package app.dataclean

import app.api.response.ApiResponse2

interface DataCleanServiceContract {
    suspend fun setInventoryCache(): ApiResponse2<Any>
}
