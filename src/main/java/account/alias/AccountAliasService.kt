/*
 * Implements AliasApi by handing each alias update to the account repository.
 */
package account.alias

import app.account.AccountRepository
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias

class AccountAliasService (private val accountService: AccountRepository, ) : AliasApi {

    override suspend fun updateAlias(accountId: String, aliasRequest: UserAlias): ApiResponse2<UpdateAliasResponse> {
        // There is no validation or mapping here, so the repository's ApiResponse2 is returned
        // unchanged.
        return accountService.updateUserAlias(accountId, aliasRequest)
    }
}
