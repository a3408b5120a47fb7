/*
 * Loads the avatars a line can choose and saves its user info through the account service. Each
 * ApiResult becomes the Result its view model reads, and nothing here ever yields Cached.
 */
package app.shared.common.core.repository.user

import app.shared.common.core.data.result.Empty
import app.shared.common.core.data.result.Failure
import app.shared.common.core.data.result.Result
import app.shared.common.core.data.result.Success
import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.account.AccountContract

/**
 * The avatars to choose from and the saving of the alias and avatar, through the account service.
 */
class UserInfoRepository(private val service: AccountContract) {

    /**
     * Passes both arguments straight to the service. On success the avatar list is wrapped
     * unchanged.
     */
    suspend fun getAvatars(serviceType: String, lineNumber: String): Result<List<Avatar>> =
        service.getAvatars(serviceType, lineNumber).toResult()

    /**
     * Posts userInfo for the line, and the reply is mapped the same way as getAvatars.
     */
    suspend fun updateUserInfo(lineNumber: String, userInfo: UserInfo): Result<UpdateUserInfoResponse> =
        service.postUserInfo(lineNumber, userInfo).toResult()

    /**
     * HTTP errors and exceptions both become Failure. An exception has no HTTP code, so it gets -1
     * and its message, which may be null: a thrown exception gives Failure(-1, exception.message).
     */
    private fun <T> ApiResult<T>.toResult(): Result<T> = when (this) {
        is ServiceSuccess -> Success(data)
        is ServiceEmpty -> Empty()
        is ServiceHttpError -> Failure(code, message)
        is ServiceFailure -> Failure(-1, exception.message)
    }
}
