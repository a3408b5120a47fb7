/*
 * Loads the avatar list and saves user info through UserInfoRepository, and publishes each call's
 * progress and outcome as Resource states on its own MutableLiveData. Each call posts LoadingState
 * first and then maps the repository result. Empty becomes FailureState, Success becomes
 * SuccessState, Cached becomes IdleState with the cached data, and Failure becomes ErrorState with
 * its code and message. The class also checks aliases against a pattern and forwards screen and
 * event tracking to AnalyticsInteractor.
 */
package ar.com.zalvafen.galnorix.viewmodel.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import app.model.PostLogin

import app.shared.common.core.analytics.interactor.account.AnalyticsInteractor
import app.shared.common.core.data.result.Cached
import app.shared.common.core.data.result.Empty
import app.shared.common.core.data.result.Failure
import app.shared.common.core.data.result.Success
import app.shared.common.core.repository.user.UserInfoRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class EditAliasAndAvatarViewModel(private val model: UserInfoRepository,
                                  private val analyticsInteractor: AnalyticsInteractor) : ViewModel(), CoroutineScope {

    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postLogin: PostLogin
    val avatarsLiveData: MutableLiveData<Resource<List<Avatar>>> = MutableLiveData()
    val updateUserInfoLiveData: MutableLiveData<Resource<UpdateUserInfoResponse>> = MutableLiveData()

    fun fetchAvatars(serviceType: String, lineNumber: String) {
        // Runs on the main dispatcher, since LiveData.value must be set on the main thread.
        launch(Dispatchers.Main) {
            avatarsLiveData.value = LoadingState(true)
            when (val avatars = model.getAvatars(serviceType, lineNumber)) {
                is Empty -> avatarsLiveData.value = FailureState()
                is Success -> avatarsLiveData.value = SuccessState(avatars.data)
                is Cached -> avatarsLiveData.value = IdleState(avatars.data)
                is Failure -> avatarsLiveData.value = ErrorState(avatars.code, avatars.message)
            }
        }
    }

    fun isAliasValid(aliasToCompare: String): Boolean {
        // The lookahead limits the whole alias to 1–14 characters and rejects a leading space. The
        // anchored class then allows letters, digits, Ñ/ñ, spaces and the listed symbols. Example:
        // "Home 2" passes, " Home" fails, and any 15-character alias fails.
        val regex = "^(?=.{1,14}\$)(?![ ])[-a-zA-Z0-9._Ññ@|\$#&{}¡!%: ]+$".toRegex()
        return regex.containsMatchIn(aliasToCompare)
    }

    /**
     * Every launch in this scope shares this one Job, and each launch picks Dispatchers.Main
     * itself.
     */
    override val coroutineContext: CoroutineContext = Job()

    fun trackAnalytics() {
        analyticsInteractor.trackScreen()
    }

    fun saveUserInfo(lineNumber: String, userInfo: UserInfo) {
        launch(Dispatchers.Main) {
            updateUserInfoLiveData.value = LoadingState(true)
            // The repository result shadows the userInfo parameter for the rest of this when.
            when (val userInfo = model.updateUserInfo(lineNumber, userInfo)) {
                is Empty -> updateUserInfoLiveData.value = FailureState()
                is Success -> updateUserInfoLiveData.value = SuccessState(userInfo.data)
                is Cached -> updateUserInfoLiveData.value = IdleState(userInfo.data)
                is Failure -> updateUserInfoLiveData.value = ErrorState(userInfo.code, userInfo.message)
            }
        }
    }

    fun trackEvent(element: String) {
        analyticsInteractor.trackEvent(element)
    }

}
