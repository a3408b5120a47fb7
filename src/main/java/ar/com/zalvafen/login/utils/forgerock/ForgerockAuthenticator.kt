/*
 * Connects the app to the ForgeRock Android SDK. It configures and starts the SDK for Argentina or
 * Uruguay, reads the current user's token, user info and session, and drives authentication trees
 * node by node. Each SDK listener callback is turned into a suspend call that resumes once with a
 * result or an exception. The companion field currentNode is the state shared by every step: a
 * start call such as startLoginProcess or sendCodeOTP stores the paused node, and later steps
 * check its stage before filling its callbacks and advancing it. Snapshots in requestOtpCodeNode
 * let a caller rewind to the node that was current before an OTP was requested.
 */
package ar.com.zalvafen.login.utils.forgerock

import android.content.Context
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.forgerockInteractor.ForgerockInteractor
import ar.com.zalvafen.login.exceptions.InvalidAuthTokenException
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import ar.com.zalvafen.login.view.model.ForgerockDeviceProfileResponse
import ar.com.zalvafen.login.view.model.ForgerockOTPDataModel
import ar.com.zalvafen.login.view.model.ForgerockOnOTPSentResponse
import org.forgerock.android.auth.FRDevice
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.NodeListener
import org.forgerock.android.auth.UserInfo
import org.forgerock.android.auth.FRAuth
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.callback.DeviceProfileCallback
import org.forgerock.android.auth.callback.HiddenValueCallback
import org.forgerock.android.auth.callback.MetadataCallback
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback
import org.forgerock.android.auth.callback.ConfirmationCallback
import org.forgerock.android.auth.FROptionsBuilder
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.FRUser
import org.json.JSONObject

/**
 * NAME_SHADOWING covers getDeviceId, where the local result hides the listener parameter of the
 * same name. Every method except the two initializers needs FRAuth.start to have run first,
 * because they call FRUser, FRSession or FRDevice.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class ForgerockAuthenticator(private val context: Context) : ForgerockInterface
{
    // These fields sit in the companion object, so every ForgerockAuthenticator instance shares
    // them. A node stored through one instance can be continued through another.
    companion object
    {
        // This is the tree node that is waiting for input. Step methods set it when the tree
        // returns a node, and most failure paths reset it to null. It is public and mutable, so
        // code outside this class can also replace it.
        var currentNode: Node? = null
        // Snapshot of currentNode, taken just before an OTP is requested. restoreOtpInitialNode
        // copies it back. It is never cleared here.
        private var requestOtpCodeNode: Node? = null
        // Written into a NameCallback to tell the tree to send the code again instead of checking
        // one.
        private const val RESEND_ACTION_VALUE = "resend"
    }

    // Each authenticator creates its own interactor. Every tracking call in this class goes
    // through it.
    private val forgerockInteractor: ForgerockInteractor = ForgerockInteractor()

    // Builds the Argentina options from resources and starts the SDK. The migration call runs
    // before the options are built and before FRAuth.start.
    override fun initializeArgentina()
    {
        migrateForgerockOptions(context)
        val options = FROptionsBuilder.build {
            server {
                url = context.getString(R.string.forgerock_url)
                realm = context.getString(R.string.forgerock_realm)
                timeout = context.resources.getInteger(R.integer.forgerock_timeout)
                cookieName = context.getString(R.string.forgerock_cookie_name)
                cookieCache = context.resources.getInteger(R.integer.forgerock_cookie_cache)
            }
            service {
                authServiceName = context.getString(R.string.forgerock_auth_service)
                registrationServiceName = context.getString(R.string.forgerock_registration_service)
            }

            oauth {
                oauthClientId = context.getString(R.string.forgerock_oauth_client_id)
                oauthRedirectUri = context.getString(R.string.forgerock_oauth_redirect_uri)
                oauthScope = context.getString(R.string.forgerock_oauth_scope)
                oauthThresholdSeconds = context.resources.getInteger(R.integer.forgerock_oauth_threshold)
                oauthCacheSeconds = context.resources.getInteger(R.integer.forgerock_oauth_cache)
                oauthSignOutRedirectUri = context.getString(R.string.forgerock_oauth_sign_out_redirect_uri)
            }
            urlPath {
                tokenEndpoint = context.resources.getString(R.string.forgerock_tokenEndpoint)
            }
            sslPinning {
                // The pins come from a string-array resource and are handed to the SDK as a list.
                // An empty array gives an empty pin list.
                pins = context.resources.getStringArray(R.array.forgerock_ssl_pinning_public_key_hashes).toList()
                buildSteps = emptyList()
            }
        }
        FRAuth.start(context, options)
    }

    // Same shape as initializeArgentina, but it reads the _u resources for server, client id,
    // redirect, scope, threshold and pins. It shares the cookie cache, service names, OAuth cache
    // and sign-out redirect with Argentina. There is no migration step and no urlPath block, so no
    // token endpoint is set here.
    override fun initializeUruguay()
    {
        val options = FROptionsBuilder.build {
            server {
                url = context.getString(R.string.forgerock_url_u)
                realm = context.getString(R.string.forgerock_realm_u)
                timeout = context.resources.getInteger(R.integer.forgerock_timeout_u)
                cookieName = context.getString(R.string.forgerock_cookie_name_u)
                cookieCache = context.resources.getInteger(R.integer.forgerock_cookie_cache)
            }
            service {
                authServiceName = context.getString(R.string.forgerock_auth_service)
                registrationServiceName = context.getString(R.string.forgerock_registration_service)
            }

            oauth {
                oauthClientId = context.getString(R.string.forgerock_oauth_client_id_u)
                oauthRedirectUri = context.getString(R.string.forgerock_oauth_redirect_uri_u)
                oauthScope = context.getString(R.string.forgerock_oauth_scope_u)
                oauthThresholdSeconds = context.resources.getInteger(R.integer.forgerock_oauth_threshold_u)
                oauthCacheSeconds = context.resources.getInteger(R.integer.forgerock_oauth_cache)
                oauthSignOutRedirectUri = context.getString(R.string.forgerock_oauth_sign_out_redirect_uri)
            }
            sslPinning {
                pins = context.resources.getStringArray(R.array.forgerock_ssl_pinning_public_key_hashes_u).toList()
                buildSteps = emptyList()
            }
        }
        FRAuth.start(context, options)
    }

    // Asks FRDevice for the device profile JSON, flattens its top-level keys into a map, keeps
    // only the key named by the device_id_identifier resource and stores that key's value.
    // getValue throws NoSuchElementException if the key is missing. onException ignores the error,
    // so deviceId keeps its initial value in that case.
    override fun getDeviceId(): String {
        var deviceId = ""
        FRDevice.getInstance().getProfile(context, object : FRListener<JSONObject> {
            override fun onSuccess(result: JSONObject?) {
                val deviceInfo = result.toString()
                val result = deviceInfo.jsonToMap()
                    .filter { it.key == context.getString(R.string.device_id_identifier) }
                deviceId = result.getValue(context.getString(R.string.device_id_identifier))
            }

            override fun onException(e: Exception) {}
        })
        return deviceId
    }

    // A missing user or a missing access token becomes a NullPointerException, so both go through
    // the same tracking call. An AuthenticationRequiredException is sorted by its cause. Every
    // caught failure ends with a null return instead of a thrown exception.
    override suspend fun getTokenId(tokenKey: String?): String? {
        try {
            val session = FRUser.getCurrentUser() ?: throw NullPointerException()
            return session.accessToken?.value ?: throw NullPointerException()
        } catch (exception: InvalidAuthTokenException){
            forgerockInteractor.trackTokenIdNull(exception)
        } catch (exception: NullPointerException){
            forgerockInteractor.trackTokenIdNull(exception)
        } catch (exception: AuthenticationRequiredException){
            // isTokenRenew = true means that network-type causes are reported as connection
            // problems.
            validateAuthenticationRequiredException(exception, tokenKey, isTokenRenew = true)
        }
        return null
    }

    // Uses suspendCoroutine, so cancelling the caller does not stop the SDK request. A successful
    // callback with a null UserInfo is tracked like a failure and resumed as a
    // NullPointerException. Callers therefore only ever receive a non-null value.
    override suspend fun getUserInfo(): UserInfo = suspendCoroutine { c ->
        FRUser.getCurrentUser().getUserInfo(object : FRListener<UserInfo> {
            override fun onSuccess(result: UserInfo?) {
                if (result != null) {
                    c.resume(result)
                } else {
                    val exception = NullPointerException()
                    forgerockInteractor.trackUserInfoEmpty(exception)
                    c.resumeWithException(exception)
                }

            }

            override fun onException(e: Exception) {
                forgerockInteractor.trackUserInfoEmpty(e)
                c.resumeWithException(e)
            }
        })
    }

    // A session is considered present exactly when there is a current user.
    override fun hasSession(): Boolean = FRUser.getCurrentUser() != null

    // The two steps are independent. The SDK logout runs only if a user exists, and tracking runs
    // whenever a method is given, even with no user.
    override fun logout(logoutMethod: LogoutMethod?) {
        FRUser.getCurrentUser()?.logout()
        logoutMethod?.let {
            forgerockInteractor.trackLogOut(it)
        }
    }

    // Runs the tree named by login_authentication_tree_u. Each node gets the user name, password
    // and recaptcha token, but only for the callback types it actually contains, and is then
    // advanced. This repeats until the tree succeeds or fails. currentNode is never touched, so
    // this flow is independent of the step-by-step methods.
    override suspend fun login(model: ForgerockDataModel) = suspendCancellableCoroutine<FRSession> { c ->
        FRSession.authenticate(
            context,
            context.getString(R.string.login_authentication_tree_u),
            object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    node.getCallback(NameCallback::class.java)?.apply {
                        setName(model.userName)
                    }
                    node.getCallback(PasswordCallback::class.java)?.apply {
                        setPassword(model.password.toCharArray())
                    }
                    node.getCallback(HiddenValueCallback::class.java)?.apply {
                        setValue(model.recaptchaToken)
                    }
                    // Passing this reuses the same listener, so every following node comes back to
                    // this onCallbackReceived and is filled the same way.
                    node.next(context, this)
                }

                override fun onSuccess(result: FRSession) {
                    c.resume(result)
                }

                override fun onException(e: Exception) {
                    c.resumeWithException(e)
                }
            })
    }

    // Needs a stored node whose first callback is a PasswordCallback. callbacks.first() throws
    // NoSuchElementException if the list is empty. The OTP is written as the password and the node
    // is advanced. Success clears currentNode and returns the session.
    override suspend fun loginOTP(otp: String): FRSession = suspendCancellableCoroutine { c ->
        currentNode?.let {
            if (it.callbacks.first() is PasswordCallback) {
                val callback = it.getCallback(PasswordCallback::class.java)
                callback.setPassword(otp.toCharArray())
                it.next(context, object : NodeListener<FRSession> {
                    // If the tree returns another node, the code was rejected. That node is kept
                    // so the user can retry. The caller gets an AuthenticationException with code
                    // 420 and the message "Bad OTP code".
                    override fun onCallbackReceived(node: Node) {
                        currentNode = node
                        c.resumeWithException(AuthenticationException(420, "Bad OTP code", null))
                    }

                    override fun onSuccess(result: FRSession) {
                        currentNode = null
                        c.resume(result)
                    }

                    override fun onException(e: Exception) {
                        currentNode = null
                        c.resumeWithException(e)
                    }
                })
            } else {
                // A stored node that does not start with a PasswordCallback is dropped, and the
                // call fails with a NullPointerException.
                currentNode = null
                c.resumeWithException(NullPointerException())
            }
        } ?: c.resumeWithException(NullPointerException())
    }

    // The snapshot is taken before advancing, so restoreOtpInitialNode returns to the node that
    // triggered the request. The node is advanced without filling any callback.
    override suspend fun requestOTPLineNumber(): Boolean {
        requestOtpCodeNode = currentNode
        return suspendCancellableCoroutine { c ->
            currentNode?.next(context, object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    // Only a returned node with a null stage is accepted as the next step and
                    // stored. A node with any stage fails the call and leaves currentNode on the
                    // earlier node.
                    if (node.stage == null) {
                        currentNode = node
                        c.resume(true)
                    } else
                        c.resumeWithException(Exception())
                }

                override fun onSuccess(result: FRSession) {
                    //unused
                }

                override fun onException(e: Exception) {
                    c.resumeWithException(e)
                }
            })
        }
    }

    // Runs only when the stored node is at loginDevice.thirdStep. Otherwise the coroutine is left
    // as it is.
    override suspend fun requestOtpCodeForEmail(): Boolean = suspendCancellableCoroutine { c ->
        if (currentNode?.stage == "loginDevice.thirdStep") {
            requestOtpCodeNode = currentNode
            currentNode?.next(context, object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    when {
                        // Another third-step node is advanced again at once with the same
                        // listener. For example, third then third then fifth resumes true after
                        // two advances.
                        node.stage == "loginDevice.thirdStep" -> node.next(context, this)
                        node.stage == "loginDevice.fifthStep" -> {
                            currentNode = node
                            c.resume(true)
                        }
                        else -> {
                            // Any stage other than third or fifth ends the flow. The node is
                            // dropped and the call fails.
                            currentNode = null
                            c.resumeWithException(Exception())
                        }
                    }
                }

                override fun onSuccess(result: FRSession) {
                    //unused
                }

                override fun onException(e: Exception) {
                    c.resumeWithException(e)
                }
            })
        }
    }

    // Copies back the snapshot taken by requestOTPLineNumber or requestOtpCodeForEmail. If neither
    // has run, currentNode becomes null.
    override fun restoreOtpInitialNode() {
        currentNode = requestOtpCodeNode
    }

    // Runs only at loginDevice.sixthStep. The confirmation option index is 0 when save is true and
    // 1 when it is false, so save = false selects index 1. A successful tree resumes with the
    // session.
    override suspend fun saveDeviceFingerPrint(save: Boolean) = suspendCancellableCoroutine<FRSession> { c ->
        if (currentNode?.stage == "loginDevice.sixthStep") {
            currentNode?.getCallback(ConfirmationCallback::class.java)?.apply {
                setSelectedIndex(if (!save) 1 else 0)
            }
            currentNode?.next(context, object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    //unused
                }

                override fun onSuccess(result: FRSession) {
                    c.resume(result)
                }

                override fun onException(e: Exception) {
                    currentNode = null
                    c.resumeWithException(e)
                }

            })
        }
    }

    // Runs the tree named by otp_authentication_tree_u. While the first callback of a returned
    // node is a NameCallback, the user name and recaptcha token are filled and the node is
    // advanced. The first node that starts with something else is stored and reported as true.
    // loginOTP later requires that node's first callback to be a PasswordCallback.
    override suspend fun sendCodeOTP(model: ForgerockOTPDataModel) =
        suspendCancellableCoroutine<Boolean> { c ->
            FRSession.authenticate(
                context,
                context.getString(R.string.otp_authentication_tree_u),
                object : NodeListener<FRSession> {
                    override fun onCallbackReceived(node: Node) {
                        if (node.callbacks.first() is NameCallback) {
                            node.getCallback(NameCallback::class.java)?.apply {
                                setName(model.userName)
                            }
                            node.getCallback(HiddenValueCallback::class.java)?.apply {
                                setValue(model.recaptchaToken)
                            }
                            node.next(context, this)
                        } else {
                            currentNode = node
                            c.resume(true)
                        }
                    }

                    override fun onSuccess(result: FRSession) {
                        //unused
                    }

                    override fun onException(e: Exception) {
                        currentNode = null
                        c.resumeWithException(e)
                    }
                })
        }

    // Runs only at loginWithMail.secondStep. The password goes into the node's PasswordCallback,
    // if it has one, before advancing.
    override suspend fun setEmailLoginPassword(password: String) =
        suspendCancellableCoroutine<Boolean> { c ->
            if (currentNode?.stage == "loginWithMail.secondStep") {
                currentNode?.getCallback(PasswordCallback::class.java)?.apply {
                    setPassword(password.toCharArray())
                }
                currentNode?.next(context, object : NodeListener<FRSession> {
                    override fun onCallbackReceived(node: Node) {
                        // A next node with a null or empty stage is accepted and stored as the
                        // node to continue from. A node with any stage ends the flow with a
                        // failure.
                        if (node.stage.isNullOrEmpty()) {
                            currentNode = node
                            c.resume(true)
                        } else {
                            currentNode = null
                            c.resumeWithException(Exception())
                        }
                    }

                    // A finished session also reports true. In that case currentNode is not
                    // updated.
                    override fun onSuccess(result: FRSession) {
                        c.resume(true)
                    }

                    override fun onException(e: Exception) {
                        currentNode = null
                        c.resumeWithException(e)
                    }
                })
            }
        }

    // Runs only at loginWithLine.fourthStep. The OTP is written only if the first callback is a
    // NameCallback, because the safe cast yields null otherwise and setName is skipped.
    override suspend fun setOTPForLineNumber(otp: String) =
        suspendCancellableCoroutine<ForgerockOnOTPSentResponse> { c ->
            if (currentNode?.stage == "loginWithLine.fourthStep") {
                val callback = (
                        currentNode?.callbacks?.firstOrNull()
                ) as? NameCallback
                callback?.setName(otp)
                currentNode?.next(context, object : NodeListener<FRSession> {
                    override fun onCallbackReceived(node: Node) {
                        // Coming back to the fourth step means the code was not accepted. That
                        // node is kept for a retry, and the content of its MetadataCallback
                        // becomes the exception message.
                        if (node.stage == "loginWithLine.fourthStep") {
                            currentNode = node
                            c.resumeWithException(Exception(node.getCallback(MetadataCallback::class.java).content))
                        } else {
                            currentNode = null
                            c.resumeWithException(Exception())
                        }
                    }

                    // On success the tree is finished, so the node is cleared. The session is
                    // returned with needsToContinue = true.
                    override fun onSuccess(result: FRSession) {
                        currentNode = null
                        c.resume(ForgerockOnOTPSentResponse(session = result, needsToContinue = true))
                    }

                    override fun onException(e: Exception) {
                        c.resumeWithException(e)
                    }
                })
            }
        }

    // Marks the stored node's NameCallback with the resend value and advances it. Whatever node
    // comes back becomes currentNode, whatever its stage.
    override suspend fun setResendActionForNodeAndGoBackToPreviousNode() =
        suspendCancellableCoroutine<Boolean> { c ->
            currentNode?.getCallback(NameCallback::class.java)?.apply {
                setName(RESEND_ACTION_VALUE)
            }
            currentNode?.next(context, object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    currentNode = node
                    c.resume(true)
                }

                override fun onSuccess(result: FRSession) {
                    //unused
                }

                override fun onException(e: Exception) {
                    c.resumeWithException(e)
                }
            })
        }

    // Runs the tree named by login_authentication_tree, not the _u variant. Only login.firstStep
    // is filled and advanced automatically.
    override suspend fun startLoginProcess(userName: String, recaptchaToken: String) =
        suspendCancellableCoroutine<Boolean> { c ->
            FRSession.authenticate(
                context,
                context.getString(R.string.login_authentication_tree),
                object : NodeListener<FRSession> {
                    override fun onCallbackReceived(node: Node) {
                        when {
                            node.stage == "login.firstStep" -> {
                                node.getCallback(NameCallback::class.java)?.apply {
                                    setName(userName)
                                }
                                node.getCallback(HiddenValueCallback::class.java)?.apply {
                                    setValue(recaptchaToken)
                                }
                                node.next(context, this)
                            }
                            // Every other stage, including loginWithLine.secondStep, is stored and
                            // reported as true the same way. The stage of currentNode then tells
                            // the caller which step method applies next.
                            node.stage == "loginWithLine.secondStep" -> {
                                currentNode = node
                                c.resume(true)
                            }
                            else -> {
                                currentNode = node
                                c.resume(true)
                            }
                        }
                    }

                    override fun onSuccess(result: FRSession) {
                        //not implemented
                    }

                    override fun onException(e: Exception) {
                        currentNode = null
                        c.resumeWithException(e)
                    }
                })
        }

    // Runs only at loginDevice.fifthStep. The lambda parameter here is named it, not c. The OTP
    // goes into the first callback only when that callback is a NameCallback.
    override suspend fun validateOtpCodeForEmail(otp: String, resendCode: Boolean) =
        suspendCancellableCoroutine<ForgerockOnOTPSentResponse> {
            val resendValue = ""
            if (currentNode?.stage == "loginDevice.fifthStep") {
                val callback = currentNode?.callbacks?.firstOrNull() as? NameCallback
                callback?.setName(otp)

                // The resend marker goes into the first NameCallback; the empty "no resend" value
                // only when the code did not go there, so it never replaces the code.
                if (resendCode) (currentNode?.getCallback(NameCallback::class.java)?.setName(RESEND_ACTION_VALUE))
                else if (callback == null) (currentNode?.getCallback(NameCallback::class.java)?.setName(resendValue))

                currentNode?.next(context, object : NodeListener<FRSession> {
                    override fun onSuccess(result: FRSession) {
                        //unused
                    }

                    override fun onCallbackReceived(node: Node) {
                        when {
                            // Staying on the fifth step after a resend means a new code was sent,
                            // so needsToContinue is false. Without a resend, MetadataCallback
                            // content that contains "errorMessage" is raised as the exception
                            // message. Any other content counts as not finished yet.
                            node.stage == "loginDevice.fifthStep" -> {
                                currentNode = node
                                if (resendCode) {
                                    it.resume(ForgerockOnOTPSentResponse(needsToContinue = false))
                                } else {
                                    val metadataCallback = node.getCallback(MetadataCallback::class.java).content
                                    if (metadataCallback.contains("errorMessage")) {
                                        it.resumeWithException(Exception(node.getCallback(MetadataCallback::class.java).content))
                                    } else {
                                        it.resume(ForgerockOnOTPSentResponse(needsToContinue = false))
                                    }
                                }
                            }
                            // Reaching the sixth step means the code was accepted. needsToContinue
                            // = true leads on to saveDeviceFingerPrint, which expects this stage.
                            node.stage == "loginDevice.sixthStep" -> {
                                currentNode = node
                                it.resume(ForgerockOnOTPSentResponse(needsToContinue = true))
                            }
                            else -> {
                                currentNode = null
                                it.resumeWithException(Exception())
                            }
                        }
                    }

                    override fun onException(e: Exception) {
                        currentNode = null
                        it.resumeWithException(e)
                    }
                })
            }
        }

    // Sorts the failure by its cause. Unknown host, socket timeout, SSL handshake and connect
    // failures pass isTokenRenew through as connectionProblem. Any other cause, including a null
    // cause, reports false. For example, a SocketTimeoutException cause with isTokenRenew = true
    // reports true. The code 88101 is passed unchanged in every branch.
    private fun validateAuthenticationRequiredException(exception: Exception, tokenKey: String?, isTokenRenew: Boolean) {
        when(exception.cause){
            is UnknownHostException -> {
                forgerockInteractor.trackErrorTokenAuthenticationRequired(exception, 88101, tokenKey, connectionProblem = isTokenRenew)
            }
            is SocketTimeoutException -> {
                forgerockInteractor.trackErrorTokenAuthenticationRequired(exception, 88101, tokenKey, connectionProblem = isTokenRenew)
            }
            is SSLHandshakeException -> {
                forgerockInteractor.trackErrorTokenAuthenticationRequired(exception, 88101, tokenKey, connectionProblem = isTokenRenew)
            }
            is ConnectException -> {
                forgerockInteractor.trackErrorTokenAuthenticationRequired(exception, 88101, tokenKey, connectionProblem = isTokenRenew)
            }
            else -> {
                forgerockInteractor.trackErrorTokenAuthenticationRequired(exception, 88101, tokenKey, connectionProblem = false)
            }
        }
    }

    // Runs only when the stored node's stage is null or empty. A returned node means the device
    // still has to be registered, so it is stored and hasToRegisterDevice is true. A finished
    // session returns the session with hasToRegisterDevice = false.
    override suspend fun executeDeviceProfileCallback() = suspendCancellableCoroutine<ForgerockDeviceProfileResponse> { c ->
        if (currentNode?.stage.isNullOrEmpty()) {
            val listener = object : NodeListener<FRSession> {
                override fun onCallbackReceived(node: Node) {
                    currentNode = node
                    c.resume(ForgerockDeviceProfileResponse(hasToRegisterDevice = true))
                }

                override fun onSuccess(result: FRSession) {
                    c.resume(ForgerockDeviceProfileResponse(session = result, hasToRegisterDevice = false))
                }

                override fun onException(e: Exception) {
                    currentNode = null
                    c.resumeWithException(e)
                }

            }
            val profileCallback = currentNode?.getCallback(DeviceProfileCallback::class.java)
            // When the node carries a DeviceProfileCallback, the profile is collected first and
            // the node is advanced only after that succeeds. If collecting the profile fails, the
            // call fails without clearing currentNode.
            if (profileCallback != null) {
                profileCallback.execute(context, object : FRListener<Void> {
                    override fun onSuccess(result: Void?) {
                        // currentNode is read when the profile step finishes, not when the call
                        // started.
                        currentNode?.next(context, listener)
                    }

                    override fun onException(e: Exception) {
                        c.resumeWithException(e)
                    }

                })
            } else {
                currentNode?.next(context, listener)
            }
        }
    }

    // Copies each top-level key of the JSON text into a map of strings. JSONObject.getString
    // converts non-string values, such as numbers or nested objects, to their text form. Text that
    // is not a JSON object throws a JSONException.
    @Suppress("SENSELESS")
    private fun String.jsonToMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val json = JSONObject(this)
        json.keys().forEach {
            map[it] = json.getString(it).toString()
        }

        return map
    }
}
