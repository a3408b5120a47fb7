/*
 * Connects an Android Application to a ForgeRock-backed login flow and answers questions about the
 * session, tokens and stored user data. initialize must run before anything else, because it sets
 * the lateinit context and repository and fills the global LoginConfig, remote-config, reCAPTCHA,
 * commons and analytics setup. The other methods take tokens from the repository and user data
 * from a context-keyed datastore. On failure they mostly return an empty AuthToken, null or an
 * empty string instead of throwing. A token id cached in the companion backs
 * getHeaderTokenModelForDeferred, and cleanTokenId resets it.
 */
package ar.com.zalvafen.login.entities

import remoteconfig.AppConfig
import analytics5.AnalyticsTracker
import appinfo.ApplicationAdapter
import android.app.Application
import android.content.Context
import ar.com.zalvafen.login.api.interceptors.ForgerockAuthRequestInterceptor
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.exceptions.AuthConnectionException
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.persistence.datastore.clearUserData
import ar.com.zalvafen.login.persistence.datastore.getUserData
import ar.com.zalvafen.login.persistence.datastore.setUserData
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import com.google.android.recaptcha.RecaptchaTasksClient
import ar.com.zalvafen.login.remoteConfiguration.CoreRemoteConfigManagerAdapter
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager
import ar.com.zalvafen.login.utils.UserDataUtils
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.LocaleProvider
import com.zendalix.mobile.commons.CommonsApplication
import auth.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.forgerock.android.auth.RequestInterceptorRegistry
import kotlin.coroutines.CoroutineContext

open class LoginLib : CoroutineScope {

    /**
     * Reading either lateinit field before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var forgerockRepository: ForgerockRepository

    /**
     * SupervisorJob keeps one failing launched child, such as the datastore clear in logout, from
     * cancelling the scope. IO suits the datastore work, and lazy builds the context on first use.
     */
    override val coroutineContext: CoroutineContext by lazy {
        SupervisorJob() + Dispatchers.IO
    }

    @Suppress("LongParameterList")
    fun initialize(
        incomingApplication: Application,
        featureFlagsManager: ILoginRemoteConfigManager,
        externalBaseUrl: String = "https://gateway-staging.example/",
        externalLineNumberUrl: String = "https://lineinfo.example/msisdn.php",
        shouldShowCountryChooser: Boolean = false,
        argTermsAccepted: Boolean = false
    ) {
        context = incomingApplication.applicationContext
        forgerockRepository = ForgerockRepository.getInstance(context)

        RequestInterceptorRegistry.getInstance().register(ForgerockAuthRequestInterceptor(incomingApplication))

        // This must follow the context assignment, since isSelectedLocale reads it. Only a Uruguay
        // locale picks the Uruguay setup, and every other locale falls back to Argentina.
        if (isSelectedLocale(Country.UY))
            forgerockRepository.initializeUruguay()
        else
            forgerockRepository.initializeArgentina()

        // These are global settings, so each initialize call overwrites the previous values.
        LoginConfig.baseUrl = externalBaseUrl
        LoginConfig.lineNumberUrl = externalLineNumberUrl
        LoginConfig.showCountryChooser = shouldShowCountryChooser
        LoginConfig.argentineanTermsAccepted = argTermsAccepted

        AppConfig.setRemoteConfigManager(CoreRemoteConfigManagerAdapter(featureFlagsManager))
        RecaptchaService.setUpRecaptcha(incomingApplication)
        CommonsApplication.init(incomingApplication)
        AnalyticsTracker.initialize(ApplicationAdapter(incomingApplication))
    }

    val deviceId: String
        get() = forgerockRepository.deviceId

    /**
     * A null token id gives AuthToken("", ""), and sub stays null when no user data is stored. Any
     * exception also yields the empty token.
     */
    suspend fun getHeaderTokenModel(loginFlow: String?): AuthToken {
        return try {
            val tokenId = forgerockRepository.getTokenId(loginFlow) ?: return AuthToken("", "")
            val sub = getUserData(context)?.sub
            AuthToken(tokenId = tokenId, sub = sub)
        } catch (_: Exception) {
            AuthToken("", "")
        }
    }

    private val tokenIdMutex = Mutex()

    companion object {
        // The cache is held in the companion, so all LoginLib instances share it. A null or empty
        // value means the next deferred call fetches again.
        private var tokenId: String? = null

        fun cleanTokenId() {
            tokenId = null
        }

        /**
         * The reCAPTCHA tasks client fetched at start-up, or null while it is not there; a failed
         * fetch is reported to clientError.
         */
        fun getRecaptchaClient(clientError: RecaptchaClientErrorInterface): RecaptchaTasksClient? =
            RecaptchaService.getTasksClient(clientError)
    }

    // Reuses the cached token id when present; the mutex keeps concurrent callers from fetching it twice.
    suspend fun getHeaderTokenModelForDeferred(loginFlow: String?): AuthToken {
        return try {
            tokenIdMutex.withLock {
                // An empty cached string counts as missing, so it leads to a fresh fetch rather
                // than an empty header.
                if (!tokenId.isNullOrEmpty()) {
                    val sub = getUserData(context)?.sub
                    // This return leaves the whole function from inside withLock, and withLock
                    // still releases the mutex.
                    return AuthToken(tokenId = tokenId ?: "", sub = sub)
                }

                // A null result is stored as is, and the caller gets AuthToken("", sub). The next
                // call retries the fetch.
                tokenId = forgerockRepository.getTokenId(loginFlow)
                val sub = getUserData(context)?.sub
                return AuthToken(tokenId ?: "", sub = sub)
            }
        } catch (_: Exception) {
            AuthToken("", "")
        }
    }

    suspend fun getLoginUserData(): UserData? {
        return try {
            val storedUserData = getUserData(context)
            // A stored record is reused only when its sub is non-blank. Otherwise user info is
            // fetched, converted, persisted and returned, and a null conversion stores nothing and
            // returns null.
            if (storedUserData != null && !storedUserData.sub.isNullOrBlank()) return storedUserData
            forgerockRepository.getUserInfo()?.let { userInfo ->
                with(UserDataUtils) { userInfo.toUserData() }?.also { userData ->
                    setUserData(context, userData)
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun getPushIdentification(): String {
        return try {
            getUserData(context)
                ?.let { data ->
                    if (with(UserDataUtils) { data.isEmail() }) {
                        // An email user yields the first service-account value, or "" when that
                        // list is empty. Anyone else yields sub.
                        if (data.serviceAccount.valueList.isEmpty()) ""
                        else data.serviceAccount.valueList.first()
                    } else {
                        data.sub
                    }
                } ?: throw NullPointerException()
        } catch (_: NullPointerException) {
            ""
        } catch (_: AuthConnectionException) {
            ""
        }
    }

    fun hasSession(): Boolean {
        return forgerockRepository.hasSession()
    }

    fun logout(logoutMethod: LogoutMethod? = null) {
        forgerockRepository.logout(logoutMethod)
        // The clear runs asynchronously on the IO scope, so getUserData called right after logout
        // may still return the old record.
        launch { clearUserData(context) }
    }

    suspend fun getTokenId(): String? {
        return try {
            // No login flow is passed here, and any failure becomes null.
            forgerockRepository.getTokenId()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A new LocaleProvider is built on each call from the stored application context.
     */
    private fun isSelectedLocale(country: Country) =
        LocaleProvider(context).isSelectedLocale(country)

}
