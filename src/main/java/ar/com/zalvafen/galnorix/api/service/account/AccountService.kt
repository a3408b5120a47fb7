/*
 * Runs account requests on the IO dispatcher through a Retrofit AccountApi and returns each
 * outcome as an ApiResult. All four methods share one shape. Each calls the API inside
 * with(accountApi), passes the response to ResponseMapper.toApiResult, and hands any Exception to
 * BaseService.handleError. The value handleError returns becomes the result, so the exception does
 * not propagate from these methods. The only shared state is accountApi, which is created on first
 * use.
 */
package ar.com.zalvafen.galnorix.api.service.account

import ar.com.zalvafen.galnorix.api.service.account.AccountApi
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.account.AccountContract
import ar.com.zalvafen.galnorix.api.service.ResponseMapper
import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.PostLoginApiModel
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountService : BaseService(), AccountContract {

    /**
     * by lazy defers RetrofitFactory.create until the first request and then reuses the same
     * instance for every later call.
     */
    private val accountApi: AccountApi by lazy { RetrofitFactory.create(AccountApi::class.java) }

    override suspend fun doLogin(token: String): ApiResult<PostLoginApiModel> {
        // Switching to Dispatchers.IO lets callers invoke these suspend functions from the main
        // thread while the blocking network and parsing work runs elsewhere.
        return withContext(Dispatchers.IO) {
            with(accountApi) {
                return@withContext try {
                    val response = login(token)
                    ResponseMapper.toApiResult(response)
                } catch (exception: Exception) {
                    handleError(exception)
                }
            }
        }
    }

    override suspend fun postUserInfo(token: String, body: UserInfo): ApiResult<UpdateUserInfoResponse> {
        return withContext(Dispatchers.IO) {
            with(accountApi) {
                return@withContext try {
                    val response = updateUserInfo(token, body)
                    ResponseMapper.toApiResult(response)
                } catch (exception: Exception) {
                    handleError(exception)
                }
            }
        }
    }

    override suspend fun getAvatars(
        apiKey: String,
        acceptLanguage: String
    ): ApiResult<List<Avatar>> {
        return withContext(Dispatchers.IO) {
            with(accountApi) {
                return@withContext try {
                    // Inside with(accountApi), a matching member of accountApi takes precedence
                    // over this class's getAvatars, so this name refers to the API call and not to
                    // the enclosing method.
                    val response = getAvatars(apiKey, acceptLanguage)
                    ResponseMapper.toApiResult(response)
                } catch (exception: Exception) {
                    handleError(exception)
                }
            }
        }
    }

    override suspend fun getLineStatus(token: String): ApiResult<List<LineStatus>> {
        return withContext(Dispatchers.IO) {
            with(accountApi) {
                return@withContext try {
                    val response = getLineStatus(token)
                    ResponseMapper.toApiResult(response)
                } catch (exception: Exception) {
                    handleError(exception)
                }
            }
        }
    }
}
