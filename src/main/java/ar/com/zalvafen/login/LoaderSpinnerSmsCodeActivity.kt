/*
 * Shows a loading screen while it asks for a one-time SMS code for the mobile number passed in the
 * launch intent, and finishes with a numeric result code for the calling screen. onCreate sets up
 * the view binding, starts SMS retrieval, calls reCallOtpService when online, and then watches
 * smsLiveData. A status from that stream or an OTP delivered through onOTPReceived picks the
 * result. finishOnResult sends the result back, with the next RegistryViewConfig and, when
 * available, the view model's UserRegistry as extras. With no connection, or on status 6 or 401,
 * the screen opens ServerErrorActivity instead and returns no result.
 */
package ar.com.zalvafen.login

import ar.com.zalvafen.login.view.error.ServerErrorActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.analytics.iteractors.register.LoaderSpinnerScreenAnalyticsInteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.databinding.ActivityLoaderSpinnerSmsCodeBinding
import ar.com.zalvafen.login.entities.PersonalSMSBroadCastReceiverData
import com.personal.loginmobileuser.receivers.PersonalSMSBroadcastReceiver
import ar.com.zalvafen.login.interfaces.OTPReceiverListener
import ar.com.zalvafen.login.models.RegistryMobileModel
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.Utilities
import ar.com.zalvafen.login.view.ErrorFiveSmsActivity
import ar.com.zalvafen.login.view.model.UserRegistry
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.LoaderSpinnerSmsCodeViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever

class LoaderSpinnerSmsCodeActivity : AppCompatActivity(), OTPReceiverListener {

    /**
     * Created lazily because the analytics interactor reads a label from the binding, so the first
     * access must come after loaderSpinnerSmsCodeBinding is assigned in onCreate; trackScreen
     * there is that first access.
     */
    val viewModel: LoaderSpinnerSmsCodeViewModel by lazy {
        val factory = BaseViewModelFactory {
            LoaderSpinnerSmsCodeViewModel(
                RegistryMobileModel(
                    Configuration.getInstance(
                        this
                    )
                ),
                LoaderSpinnerScreenAnalyticsInteractor(
                    loaderSpinnerSmsCodeBinding.descriptionTextRedirect.text.toString(),
                    intent.getStringExtra(LINE_NUMBER)
                )
            )
        }
        ViewModelProvider(this, factory).get(LoaderSpinnerSmsCodeViewModel::class.java)
    }

    private lateinit var loaderSpinnerSmsCodeBinding: ActivityLoaderSpinnerSmsCodeBinding
    private lateinit var smsBroadcastReceiver: PersonalSMSBroadcastReceiver

    /**
     * Puts both extras under the companion keys, sets the result, then finishes; userRegistry
     * defaults to null for outcomes that carry no registry data.
     */
    private fun finishOnResult(
        config: RegistryViewConfig,
        resultCode: Int,
        userRegistry: UserRegistry? = null,
    ) {
        Intent().also {
            it.putExtra(USER_REGISTRY, userRegistry)
            it.putExtra(REGISTRY_VIEW_CONFIG, config)
        }.run {
            setResult(resultCode, this)
        }
        finish()
    }

    /**
     * Result code 1 sends the caller to the OTP code page, together with the view model's
     * registry.
     */
    private fun smsSuccess() {
        finishOnResult(
            RegistryViewConfig(
                RegistryPage.MOBILE_REGISTRY_OTP_CODE,
                getString(R.string.continue_button_step_two),
                getString(R.string.retry_button_step_two),
                true
            ),
            1, viewModel.userRegistry
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loaderSpinnerSmsCodeBinding = ActivityLoaderSpinnerSmsCodeBinding.inflate(layoutInflater)
        setContentView(loaderSpinnerSmsCodeBinding.root)
        viewModel.trackScreen()

        smsBroadcastReceiver = PersonalSMSBroadcastReceiver()

        startSmsListener()

        // Null when the caller skipped getIntent; it is passed on as is here and turned into an
        // empty string only for the error screen.
        val mobileNumber = intent.getStringExtra(LINE_NUMBER)

        if (Utilities.isConnectedToInternet(this)) {
            viewModel.reCallOtpService(
                mobileNumber,
                LoginSharedPreferences(this).getLoginCountrySelected() ?: ""
            )
        } else {
            // finish() without setResult leaves the caller with the default cancelled result.
            startActivity(Intent(this, ServerErrorActivity::class.java)) //No internet connection
            finish()
        }

        viewModel.smsLiveData.observe(this) {
            when (it) {
                1 -> {
                    // Waits 3000 ms before reporting success; within that time an OTP delivered to
                    // onOTPReceived can finish the screen with code 4 first.
                    Handler(mainLooper).postDelayed(
                        {
                            smsSuccess()
                        },
                        3000L
                    )
                }
                // Sets result 400 and finishes, then still starts ErrorFiveSmsActivity for the
                // same number with the same code.
                400 -> {
                    finishOnResult(
                        RegistryViewConfig(
                            RegistryPage.MOBILE_REGISTRY_PAGE,
                            getString(R.string.continue_button_step_two)
                        ),
                        400
                    )

                    startActivity(
                        ErrorFiveSmsActivity.getIntent(
                            this,
                            mobileNumber.orEmpty(),
                            400
                        )
                    )
                }

                // Status 3 returns the caller to the mobile registry page with the receive-code
                // label on its button.
                3 -> {
                    finishOnResult(
                        RegistryViewConfig(
                            RegistryPage.MOBILE_REGISTRY_PAGE,
                            getString(R.string.receive_code)
                        ),
                        3
                    )
                }

                // Any status not matched by the branches above is ignored.
                6, 401 -> {
                    startActivity(Intent(this, ServerErrorActivity::class.java))
                    finish()
                }
            }

        }
    }

    /**
     * Starts the Play services SMS Retriever, then registers this activity as the OTP listener on
     * the object returned by getPersonalSMSBroadcastReceiverData, so codes come back through
     * onOTPReceived.
     */
    private fun startSmsListener() {
        SmsRetriever.getClient(this)
            .startSmsRetriever()

        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().initOTPListener(this)
    }

    /**
     * When the view model holds a registry, the OTP is stored in it and result 4 moves on to the
     * password page; otherwise result 2 sends the user back to the mobile registry page with no
     * registry.
     */
    override fun onOTPReceived(otp: String) {

        if (viewModel.userRegistryIsInitialized()) {
            viewModel.userRegistry.smsCode = otp

            finishOnResult(
                RegistryViewConfig(
                    RegistryPage.MOBILE_REGISTRY_PASSWORD_PAGE,
                    getString(R.string.button_password),
                    secondaryButtonIsVisibe = false
                ),
                4, viewModel.userRegistry
            )

        } else {
            finishOnResult(
                RegistryViewConfig(
                    RegistryPage.MOBILE_REGISTRY_PAGE,
                    secondaryButtonIsVisibe = false
                ),
                2
            )
        }

    }

    companion object {
        /**
         * The extra keys are prefixed with this class's qualified name so they cannot clash with
         * other extras in the same intent.
         */
        val REGISTRY_VIEW_CONFIG =
            LoaderSpinnerSmsCodeActivity::class.qualifiedName + ".registryViewConfig"
        val USER_REGISTRY =
            LoaderSpinnerSmsCodeActivity::class.qualifiedName + ".userRegistry"
        val LINE_NUMBER = LoaderSpinnerSmsCodeActivity::class.qualifiedName + ".registryLineNumber"

        /**
         * Use this to launch the screen, so that LINE_NUMBER is set for both the analytics
         * interactor and the OTP request.
         */
        fun getIntent(context: Context, lineNumber: String): Intent {
            return Intent(context, LoaderSpinnerSmsCodeActivity::class.java).apply {
                putExtra(LINE_NUMBER, lineNumber)
            }
        }
    }

}
