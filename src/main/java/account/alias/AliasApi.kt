/*
 * Defines the contract for changing an account's alias. The call suspends until an ApiResponse2
 * result arrives.
 */
package account.alias

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias

interface AliasApi {
    suspend fun updateAlias(accountId: String, aliasRequest: UserAlias): ApiResponse2<UpdateAliasResponse>
}
