/*
 * Runs an automatic login flow and turns its outcomes into screen changes and analytics events.
 * tryLogin hands the model a reCAPTCHA error listener and a step callback, and relays the model's
 * choice of password-OTP or user-OTP screen to the view. Once an OTP arrives, otpReceived passes
 * it to the model; on success it reads the stored token data and either reports an OK result or
 * opens the corner-case screen. Failures are sorted into tracking events, partly by parsing the
 * exception message in trackRecaptchaErrors.
 */
package ar.com.zalvafen.login.presenters

import logging.Logger
import android.content.Context
import ar.com.zalvafen.login.LoginActivity
import ar.com.zalvafen.login.analytics.iteractors.otp.SoftLoginActivityInteractor
import ar.com.zalvafen.login.entities.LoginLib
import ar.com.zalvafen.login.entities.TokenData
import ar.com.zalvafen.login.entities.TokenDataUtils
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.interfaces.SoftLoginActivityInterface
import ar.com.zalvafen.login.interfaces.SoftLoginCallbackInterface
import ar.com.zalvafen.login.interfaces.SoftLoginCallbackOtpReceivedInterface
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import org.forgerock.android.auth.a0_2
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.m0_2

/**
 * screenCallFrom is compared with LoginActivity's simple class name to choose which
 * successful-login event gets tracked.
 */
class SoftLoginActivityPresenter(
    val view: SoftLoginActivityInterface.View,
    private val model: SoftLoginActivityInterface.Model,
    private val screenCallFrom: String
) : SoftLoginActivityInterface.Presenter,
    LoginLib() {

    companion object {
        private val TAG = SoftLoginActivityPresenter::class.java.simpleName
    }

    /**
     * Only the model is released here; the presenter itself keeps no other resources.
     */
    override fun destroy() {
        model.destroy()
    }

    override fun otpReceived(context: Context, otp: String) {
        model.otpReceived(context, otp,
            object : SoftLoginCallbackOtpReceivedInterface {
                // The exception is optional: a null value skips tracking. In both cases the flow
                // ends on the user OTP screen.
                override fun goUsertOTP(exception: Exception?) {
                    if (exception != null) {
                        if (exception is AuthenticationException) {
                            trackRecaptchaErrors(
                                exception = exception,
                                context = context
                            )
                        } else {
                            SoftLoginActivityInteractor.trackErrorAutologinOTPAuthenticationException(
                                context,
                                exception
                            )
                        }
                    }
                    view?.goUserOTP()
                }

                override fun onSuccesLogin() {
                    // runBlocking holds the calling thread until the token data read finishes.
                    // runCatching sends any Throwable from getTokenData to onTokenDataError
                    // instead of letting it escape the callback.
                    runBlocking {
                        runCatching {
                            TokenDataUtils.getTokenDataUtils(context).getTokenData()
                        }.onSuccess {
                            onTokenDataReceived(it)
                        }.onFailure {
                            onTokenDataError(context, it)
                        }
                    }
                }
            })
    }

    override fun tryLogin(context: Context) {
        model.tryLogin(context, object : RecaptchaClientErrorInterface {
            override fun onClientError(context: Context, exception: Exception) {
                SoftLoginActivityInteractor.onReCaptchaServiceError(
                    context = context,
                    exception = exception
                )
            }
        }, object : SoftLoginCallbackInterface {
            override fun goPassOTP(otpNode: m0_2) {
                view?.goPassOTP(otpNode)
            }

            override fun goUserOTP() {
                view?.goUserOTP()
            }

            // This callback and onErrorRecaptchaAction only record the error; unlike the other
            // error callbacks, they do not move the view to the user OTP screen.
            override fun onErrorEmptyRecaptchaClient() {
                SoftLoginActivityInteractor.onReCaptchaClientError(context)
            }

            // AuthenticationException messages are parsed for reCAPTCHA codes, and any other
            // exception counts as unhandled. Either way, the user then goes to the user OTP
            // screen.
            override fun onErrorForgerock(exception: Exception) {
                if (exception is AuthenticationException) {
                    trackRecaptchaErrors(
                        exception = exception,
                        context = context
                    )
                } else {
                    SoftLoginActivityInteractor.trackErrorAutologinOTPUnhandledException(
                        context,
                        exception
                    )
                }

                view?.goUserOTP()
            }

            override fun onErrorLineNumber(messageError: String) {
                SoftLoginActivityInteractor.trackErrorAutologinOTPGetLineNumber(
                    context,
                    messageError
                )
                view?.goUserOTP()
            }

            override fun onErrorRecaptchaAction(exception: Exception) {
                SoftLoginActivityInteractor.onReCaptchaTokenError(
                    exception = exception,
                    context = context
                )
            }

        })
    }

    // The exception message is a comma-separated list; its third part carries the reCAPTCHA error code.
    private fun trackRecaptchaErrors(exception: Exception, context: Context) {
        val regex = Regex(",")
        val listValues = mutableListOf<String>()
        // The !! means a message-less exception throws NullPointerException here before anything
        // is tracked.
        regex.split(exception.message!!, 0).forEach {
            listValues.add(it)
        }
        // dropLastWhile removes only trailing empty pieces, so "a,b,c," still yields three values,
        // while "a,,c" keeps its empty middle piece.
        val values: List<String> = listValues.toTypedArray().dropLastWhile { it.isEmpty() }.toList()
        if (values.size == 3) {
            // "002" is checked before "001", so a third part containing both is tracked as a
            // validation error. Example: "x,y,E002" goes to onErrorRecaptchaValidation, and a
            // two-part message falls through to the unhandled event.
            if (values[2].contains("002")) {
                SoftLoginActivityInteractor.onErrorRecaptchaValidation(exception, context)
            } else if (values[2].contains("001")) {
                SoftLoginActivityInteractor.onReCaptchaEvaluationError(exception, context)
            } else
                SoftLoginActivityInteractor.trackErrorAutologinOTPUnhandledException(
                    context,
                    exception
                )
        } else
            SoftLoginActivityInteractor.trackErrorAutologinOTPUnhandledException(context, exception)
    }

    private fun onTokenDataReceived(tokenData: TokenData) {
        // The double negation means this branch runs when isNotFan() returns false.
        if (!tokenData.getUserData().isNotFan()) {
            view?.showResult(HttpURLConnection.HTTP_OK)
            if (screenCallFrom == LoginActivity::class.java.simpleName) {
                SoftLoginActivityInteractor.trackLoginAutologin()
            } else {
                SoftLoginActivityInteractor.trackWelcomeAutologin()
            }
        } else {
            // This call runs before the corner-case event is tracked and the corner-case screen
            // opens.
            a0_2.c().f()
            SoftLoginActivityInteractor.trackErrorCornerCase()
            view?.callCornerCaseActivity()
        }
    }

    private fun onTokenDataError(context: Context, it: Throwable) {
        // The view moves to the server error screen before logging. Both the log entry and the
        // tracked event wrap it.cause rather than the throwable itself, so a failure with no cause
        // is recorded with a null cause.
        view?.callServerErrorActivity()
        Logger.instance.error(
            TAG,
            "Could not get token data",
            914,
            Exception(it.cause)
        )
        SoftLoginActivityInteractor.trackErrorAutologinOTPUnhandledException(
            context,
            Exception(it.cause)
        )
    }
}
