/*
 * Suspend contract for account operations that returns ApiResult instead of raw responses. Its
 * methods pair one to one with the AccountApi endpoints in this package: doLogin with login,
 * postUserInfo with updateUserInfo, and the others by name.
 */
package ar.com.zalvafen.galnorix.api.service.account

import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.PostLoginApiModel
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface AccountContract {
    suspend fun doLogin(token: String): ApiResult<PostLoginApiModel>
    suspend fun postUserInfo(token: String, body: UserInfo): ApiResult<UpdateUserInfoResponse>
    suspend fun getAvatars(apiKey: String, acceptLanguage: String): ApiResult<List<Avatar>>
    suspend fun getLineStatus(token: String): ApiResult<List<LineStatus>>
}
