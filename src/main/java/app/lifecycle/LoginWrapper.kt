/*
 * Wraps one shared LoginLib instance so the rest of the app can reach login state through static
 * calls. init starts library setup in a background coroutine and returns before that setup
 * finishes. The token, user-data and session calls then read from that same instance. logout ends
 * the library session and clears the marketing profile attributes through SFMCSdk. clearSession
 * repeats logout with whatever method was last stored by setLogoutMethod.
 */
package app.lifecycle

import android.app.Application
import app.marketing.MarketingAttributeKeys
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.entities.LoginLib
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager
import auth.AuthToken2
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import datastore.proto.getTermsAndConditions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LoginWrapper {
    companion object {
        /**
         * SupervisorJob keeps one failed launch from cancelling the scope, so later launches on it
         * still run.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val loginLib = LoginLib()

        val deviceId2 get() = loginLib.deviceId

        /**
         * runBlocking holds the calling thread until the library returns, which gives a plain
         * synchronous result to non-coroutine callers.
         */
        fun getTokenForUrl(url: String): AuthToken2? {
            return runBlocking {
                loginLib.getHeaderTokenModel(url)
            }
        }

        /**
         * Any Exception from the library becomes null, so a missing token and a failed lookup look
         * the same to callers.
         */
        suspend fun getToken(): String? = try {
            withContext(Dispatchers.IO) {
                loginLib.getTokenId()
            }
        } catch (e: Exception) {
            null
        }

        suspend fun getUserData(): UserData? = try {
            withContext(Dispatchers.IO) {
                loginLib.getLoginUserData()
            }
        } catch (e: Exception) {
            null
        }

        /**
         * Unlike getToken and getUserData, this catches nothing, so library exceptions reach the
         * caller.
         */
        suspend fun hasSession(): Boolean = withContext(Dispatchers.IO) {
            loginLib.hasSession()
        }
        fun init(application: Application, remoteConfigManager: ILoginRemoteConfigManager) {
            scope.launch {
                // The terms-accepted flag is read first so initialize receives it as an argument.
                val flag = getTermsAndConditions(application)
                loginLib.initialize(
                    incomingApplication = application,
                    featureFlagsManager = remoteConfigManager,
                    argTermsAccepted = flag
                )
                // The galnorix.backend property points the login library's hosts at the same server.
                System.getProperty("galnorix.backend")?.let { backend ->
                    LoginConfig.baseUrl = backend
                    // Plain concatenation with no separator, so the backend value needs a trailing
                    // slash for the path to join correctly.
                    LoginConfig.lineNumberUrl = backend + "msisdn.php"
                }
            }
        }

        /**
         * Null until setLogoutMethod is called; clearSession passes whatever is stored here.
         */
        private var logoutMethod: LogoutMethod? = null

        fun setLogoutMethod(method: LogoutMethod?) {
            logoutMethod = method
        }

        fun clearSession() = logout(logoutMethod)

        fun logout(
            reason: LogoutMethod? = null,
        ) {
            loginLib.logout(reason)
            // The callback runs once the SDK instance is available, and then removes every key
            // listed in MarketingAttributeKeys.
            SFMCSdk.requestSdk { sdk ->
                sdk.identity.clearProfileAttributes(
                    MarketingAttributeKeys.attributeKeys
                )
            }
        }
    }
}
