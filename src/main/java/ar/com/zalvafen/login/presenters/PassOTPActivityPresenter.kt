/*
 * Handles a one-time-code login screen: it writes the entered code into a ForgeRock authentication
 * node, hands the node to PassOTPActivityModel, and turns the callback outcomes into view actions
 * and analytics events. A node returned after a rejected code or a resend is kept in globalNode
 * and replaces the caller's node on the next login call, so retries continue the same journey.
 * After a successful login, token data is fetched synchronously to choose between the success
 * result and a logout followed by the corner-case screen. Each network call first checks
 * connectivity, and opens the server error screen when offline.
 */
package ar.com.zalvafen.login.presenters

import android.content.Context

import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.iteractors.otp.PassScreenOtpAnalyticsIteractor
import ar.com.zalvafen.login.entities.TokenData
import ar.com.zalvafen.login.entities.TokenDataUtils
import ar.com.zalvafen.login.interfaces.ForgeRockCallOTPInterface
import ar.com.zalvafen.login.interfaces.ForgeRockLoginOTPInterface
import ar.com.zalvafen.login.interfaces.PassOTPActivityInterface
import ar.com.zalvafen.login.models.PassOTPActivityModel
import ar.com.zalvafen.login.models.UserOTPActivityModel
import ar.com.zalvafen.login.utils.Utilities

import logging.Logger

import kotlinx.coroutines.runBlocking

import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.HiddenValueCallback
import org.forgerock.android.auth.callback.PasswordCallback
import org.forgerock.android.auth.exception.AuthenticationException

class PassOTPActivityPresenter
(
    view: PassOTPActivityInterface.View
) : Utilities(), PassOTPActivityInterface.Presenter {
    var view: PassOTPActivityInterface.View = view
    var otpModel: UserOTPActivityModel = UserOTPActivityModel()
    var passOTPModel: PassOTPActivityModel = PassOTPActivityModel()
    // Null until a failed attempt or a resend returns a node. Once set, callLoginService uses it
    // instead of its incoming node.
    var globalNode: Node? = null
    var configurationMap: HashMap<String, String> = HashMap()

    // The log wraps error.cause, not error itself, so the logged exception has no cause when the
    // failure had none.
    private fun onTokenDataError(error: Throwable) {
        // Couldn't retrieve data, let's dismiss everything
        view.callServerErrorActivity()
        Logger.log(TAG, "Could not get token data", 914, Exception(error.cause))
    }

    // The result is 200 only when tokenData and userData are both present and isNotFan() returns
    // false. For example, a null tokenData makes the comparison null == false, so it takes the
    // logout branch.
    private fun onTokenDataReceived(tokenData: TokenData?) {
        // We have the information we need, let's decide the
        // next step to be taken
        if (tokenData?.userData?.isNotFan() == false) {
            view.showResult(200)
            PassScreenOtpAnalyticsIteractor.onSuccessSmsLogin()
        } else {
            FRUser.getCurrentUser().logout()
            // If not, something went wrong, cannot show user the correct screen without the information we need
            // or the user was not valid.
            view.callCornerCaseActivity()
        }
    }

    override fun callLoginService(keyPass: String, context: Context, incomingNode: Node) {
        // A node kept from a previous attempt takes precedence over the incoming one
        var globalNode: Node = incomingNode
        // The property is copied to a local because a mutable property can't be smart-cast after
        // its null check.
        val tmp = this.globalNode
        if (tmp != null) { globalNode =tmp }
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar()
            // The first callback is expected to be a PasswordCallback. A node with no callbacks is
            // sent on unchanged.
            if (globalNode.callbacks != null && globalNode.callbacks.isNotEmpty()) {

                // Password callback
                val passwordCallback = globalNode.callbacks[0] as PasswordCallback
                passwordCallback.setPassword(keyPass.toCharArray())
            }

            passOTPModel.authenticateOTPWithForgeRock(
                keyPass,
                context,
                globalNode,
                object : ForgeRockLoginOTPInterface {
                    override fun onErrorLogin(incomingException: Exception?, node: Node?) {
                         // A returned node means the journey is still open after a rejected code.
                         // Storing it lets the next attempt resume from it.
                         if (node != null){
                             this@PassOTPActivityPresenter.globalNode = node
                             view.showInvalidCodeError()
                             PassScreenOtpAnalyticsIteractor.onErrorBadSmsCode(
                                 null,
                                 "El código es incorrecto. Revisá los caracteres",
                                 null
                             )
                         } else if (incomingException != null){
                             // Only status 401 gets a message. Other status codes just hide the
                             // progress bar. An exception that isn't an AuthenticationException
                             // fails the cast and opens the server error screen.
                             try {
                                 val e = incomingException as AuthenticationException
                                 when (e.statusCode) {
                                     401 -> {
                                         view.showExpiredCodeError()
                                         PassScreenOtpAnalyticsIteractor.onErrorBadSmsCode(
                                             e.statusCode,
                                             "Elcódigo está vencido. Intentá con uno nuevo",
                                             e.message
                                         )
                                     }
                                 }
                             } catch (e: Exception){
                                 view.callServerErrorActivity()
                             }
                         }
                        // Runs after every error branch, including when both node and exception
                        // are null.
                        view.hideProgressBar()
                    }

                    override fun onSuccesLogin() {
                        // runBlocking holds the calling thread until getTokenData returns.
                        // runCatching then sends the value or the thrown error to exactly one of
                        // the two handlers.
                        runBlocking {
                            runCatching {
                                TokenDataUtils.getTokenDataUtils(context)
                                    .getTokenData()
                            }
                                .onSuccess(::onTokenDataReceived)
                                .onFailure(::onTokenDataError)
                        }
                        view.hideProgressBar()
                    }

                })
        } else {
            view.callServerErrorActivity()
        }
    }

    override fun checkLoginSmsButtonStatus(
        isCompleteText1: Boolean,
        isCompleteText2: Boolean,
        isCompleteText3: Boolean,
        isCompleteText4: Boolean,
        isCompleteText5: Boolean,
        isCompleteText6: Boolean
    ) {
        // The button is enabled only when all six code fields report complete. Any single
        // incomplete field disables it.
        if (isCompleteText1 && isCompleteText2 && isCompleteText3 && isCompleteText4 && isCompleteText5 && isCompleteText6) {
            view.enableLoginSmsButton()
        } else {
            view.disableLoginSmsButton()
        }
    }

    override fun checkUserTypeLabel(isUserEmail: Boolean) {
        if (isUserEmail) {
            view.setEmailLabel()
        } else {
            view.setSmsLabel()
        }
    }
    // Unlike callLoginService, this uses incomingNode directly, even when globalNode is set.
    override fun reCallOtpService(context: Context, incomingNode: Node) {

        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar()
            // The resend parameters are written only when the node has at least two callbacks, and
            // the second one is expected to be a HiddenValueCallback.
            if (incomingNode.callbacks != null && incomingNode.callbacks.size > 1) {
                // The second callback carries the resend parameters
                val hiddenValueCallback = incomingNode.callbacks[1] as HiddenValueCallback
                hiddenValueCallback.setValue(context.getString(R.string.resend_callback_params))
            }
            passOTPModel.resendOTP(context, incomingNode, object : ForgeRockCallOTPInterface {
                override fun onError(e: Exception) {
                    view.hideProgressBar()
                    view.callServerErrorActivity()
                }

                // Recaptcha failures hide the progress bar and open the server error screen.
                override fun onErrorEmptyRecaptchaClient() {
                    view.hideProgressBar()
                    view.callServerErrorActivity()
                }

                override fun onErrorRecaptchaAction(exception: Exception) {
                    view.hideProgressBar()
                    view.callServerErrorActivity()
                }

                // Stores the new node so that the next callLoginService sends the code against it.
                override fun onSuccess(node: Node) {
                    view.hideProgressBar()
                    globalNode = node
                }
            })
        } else {
            view.callServerErrorActivity()
        }
    }

    override fun trackOnClickSmsLogin() {
        // Both click trackers report through onClickSmsLogin and differ only in the label passed.
        PassScreenOtpAnalyticsIteractor.onClickSmsLogin("Ingresar")
    }

    override fun trackOnClickSmsResend() {
        PassScreenOtpAnalyticsIteractor.onClickSmsLogin("Reenviar código")
    }

    override fun trackScreen() {
        PassScreenOtpAnalyticsIteractor.codeSmsScreen()
    }

    companion object {
        /**
         * Used as the log tag in onTokenDataError.
         */
        private val TAG: String = PassOTPActivityPresenter::class.java.simpleName
    }
}
