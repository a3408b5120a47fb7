/*
 * Hosts the steps of an OTP flow in a navigation graph and owns the shared toolbar, step header,
 * primary and secondary buttons and "select another line" link. Once a session with a
 * MobileService arrives, the customer document and service id go to UpsellingOTPViewModel, and
 * init wires the nav host, button listeners and observers. Button taps are passed to the visible
 * step through AlsalorFragment callbacks. The steps publish configuration to the view model, and
 * the LiveData observers here turn it into text, enabled state, visibility, loading and error
 * screens. When the code is verified, the plan from the launching intent is passed to the
 * confirmation screen and this activity finishes.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.databinding.AlsalorOtpBinding
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpViewConfig
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.MobileService
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.setOnClick as setOnSingleClickListener
import formatting.TimeFormatter
import network.DisclaimerApi
import operation.OtpOperationRepository
import repository.DisclaimerRepository
import session.UserSession
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorConfirmationActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorErrorActivity
import util.PlanValidator
import viewmodel.UpsellingOTPViewModel

class AlsalorOTPActivity : LightBaseActivity() {

    companion object {

        /**
         * Key under which createIntent stores the plan and the codeVerified observer reads it
         * back, so both sides must use this same constant.
         */
        private const val ARG_PLAN_AVAILABLE =
            "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorCaplanConfirmationActivity.PlanAvailable"
        private const val VIEW_GONE = View.GONE
        private const val VIEW_VISIBLE = View.VISIBLE


        /**
         * The plan is stored as an extra and is read only after the code is verified; reading it
         * back uses getParcelableExtra, so it must survive as a Parcelable.
         */
        fun createIntent(
            context: Context,
            planAvailable: AlsalorPlan
        ): Intent {
            val intent = Intent(context, AlsalorOTPActivity::class.java)
            intent.putExtra(ARG_PLAN_AVAILABLE, planAvailable)
            return intent
        }
    }

    /**
     * Set in onCreate; every observer and listener reaches the views through it.
     */
    lateinit var binding: AlsalorOtpBinding
    /**
     * Countdown minutes below this value are shown as the raw number; 10 or more go through
     * TimeFormatter.format.
     */
    private val minutesThreshold = 10

    /**
     * Assigned only in init, which runs only after a mobile session, so backAction checks
     * isInitialized before using it.
     */
    lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached to the base layout's container, so this screen's views render inside the shell
        // that LightBaseActivity provides.
        binding = AlsalorOtpBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Only a MobileService carries the line to verify; for any other service init never runs,
        // so no listeners or observers are set and the progress bar stays visible.
        if (currentSession.service is MobileService) {
            val datosOtp = currentSession.service as MobileService

            // Get line number to validate
            viewModel.setSessionData(
                customerKey = currentSession.customer.document,
                line = datosOtp.serviceId
            )

            // Session data is set before init, so the view model already holds the customer and
            // line when the graph creates its first step.
            init()
        } else {
            showProgressBar()
        }
    }

    /**
     * Created lazily on first access. The provider is scoped to this activity and returns the
     * existing instance while the activity's ViewModelStore is alive, for example across a
     * rotation.
     */
    override val viewModel: UpsellingOTPViewModel by lazy { createViewModel(activity = this) }

    /**
     * The view model is told first. Then one step is popped, and the activity finishes if the nav
     * host is not set up yet or no earlier step remains.
     */
    override val backAction: () -> Unit = {

        viewModel.onBack()

        // Back button click listener
        if (!::navHostFragment.isInitialized || !navHostFragment.navController.popBackStack()) finish()
    }

    /**
     * Initialize the activity view.
     */
    fun init() {
        // Set up navHostFragment.
         navHostFragment = supportFragmentManager
             .findFragmentById(R.id.alsalor_otp_nav_host) as NavHostFragment
        // The graph is set here rather than in the layout, so no step exists until a mobile
        // session has arrived.
        navHostFragment.findNavController()
            .setGraph(R.xml.alsalor_otp_navigation)

        // Set up toolbar.
        setupToolbar(title = getString(R.string.alsalor_otp_title))

        // Set up primary button.
        binding.primaryButton.setOnSingleClickListener {

            // The first child fragment of the nav host is treated as the visible step. The step
            // decides what the primary action means, and while no step exists a tap only shows
            // loading.
            navHostFragment.childFragmentManager.fragments.firstOrNull().also { currentFragment ->
                if (currentFragment != null) {
                    (currentFragment as AlsalorFragment).onPrimaryButtonClick()
                } else {
                    // If not show loading
                    showProgressBar()
                }
            }
        }

        // Set up secondary button.
        binding.secondaryButton.setOnSingleClickListener {

            // Same dispatch as the primary button, sent to the step's secondary handler.
            navHostFragment.childFragmentManager.fragments.firstOrNull().also { currentFragment ->
                if (currentFragment != null) {
                    (currentFragment as AlsalorFragment).onSecondaryButtonClick()
                } else {
                    // If not show loading
                    showProgressBar()
                }
            }
        }

        // Set up select another line action.
        binding.selectAnotherLineQuickLink.setOnSingleClickListener {

            // The link text is tracked before the step lookup, so a tap counts even when no step
            // is shown yet.
            viewModel.trackEvent(binding.selectAnotherLineQuickLink.text.toString())

            // The fragment list of the nav host is passed in to find the visible step; a null
            // result means no step is showing yet, so loading is shown instead. A non-null result
            // is cast to AlsalorFragment, so every destination in this graph must extend it.
            navHostFragment.childFragmentManager.fragments.firstOrNull().also { currentFragment ->
                if (currentFragment != null) {
                    (currentFragment as AlsalorFragment).onSelectAnotherLineClick()
                } else {
                    // If not show loading
                    showProgressBar()
                }
            }
        }

        // Set up observers.
        observeViewModel()
    }

    /**
     * Create view model.
     *
     * @param activity activity that owns the view model.
     * @return UpsellingOTPViewModel view model.
     */
    private fun createViewModel(
        activity: AlsalorOTPActivity
    ): UpsellingOTPViewModel {
        // The factory lambda runs only when the provider has no stored instance, and each time it
        // builds new repository, API and validator objects.
        val factory = ViewModelFactory {

            UpsellingOTPViewModel(
                disclaimer = DisclaimerRepository(
                    api = DisclaimerApi()
                ),
                validatePlan = PlanValidator(),
                otpOperationRepository = OtpOperationRepository()
            )
        }

        // Scoped to the activity passed in; the activity passes itself from the lazy viewModel.
        return ViewModelProvider(activity, factory)
            .get(UpsellingOTPViewModel::class.java)
    }

    /**
     * Observe view model data.
     */
    fun observeViewModel() {

        // Observar configuración de la página
        viewModel.viewConfig().observe(
            this,
            Observer<AlsalorOtpViewConfig> { config ->
                // Set up step position.
                binding.stepHeader.setupStep(config.page.position)

                // Set up step title.
                binding.stepHeader.setInfo(
                    getString(config.page.title)
                )
            }
        )

        // Observar configuración del botón primario
        viewModel.primaryButtonConfig().observe(
            this,
            Observer { config ->
                config.buttonText?.let { text ->
                    binding.primaryButton.text = text
                }
                // When buttonText is null the previous label stays, so a config that only changes
                // state keeps the current text.
                binding.primaryButton.isEnabled = config.enableButton
                binding.primaryButton.visibility = if (config.showButton) VIEW_VISIBLE else VIEW_GONE
            }
        )

        // Observar configuración del botón secundario
        viewModel.secondaryButtonConfig().observe(
            this,
            Observer { config ->
                binding.secondaryButton.isEnabled = config.enableButton
                // When countDown is null the label is left unchanged. With 5 minutes and 7 seconds
                // left, 5 is shown as is and 7 goes through TimeFormatter; with 12 minutes, 12
                // also goes through TimeFormatter.
                config.countDown?.let { timer ->
                    binding.secondaryButton.text = String.format(
                        getString(
                            R.string.alsalor_otp_countdown,
                            if (timer.minutesToFinish < minutesThreshold) timer.minutesToFinish
                            else TimeFormatter.format(timer.minutesToFinish),
                            TimeFormatter.format(timer.secondsToFinish)
                        )
                    )
                }
            }
        )

        // Observar estado de carga
        viewModel.loadingState().observe(
            this,
            Observer<Boolean> { showLoading ->
                if (showLoading) this.showProgressBar() else this.hideProgressBar()
            }
        )

        // Observar visibilidad del botón secundario
        viewModel.secondaryButtonVisible().observe(
            this,
            Observer<Boolean> { show ->
                binding.secondaryButton.visibility = if (show) VIEW_VISIBLE else VIEW_GONE
            }
        )

        // Observar errores de verificación de código
        viewModel.verifyCodeError().observe(
            this,
            Observer<AlsalorOtpVerifyCodeError> { error ->

                binding.secondaryButton.text = getString(error.secondaryButtonText)
                // A verification error overrides the text and both enabled flags; any later
                // emission from the button config observers overrides them again.
                binding.secondaryButton.isEnabled = error.enableSecondaryButton
                binding.primaryButton.isEnabled = error.enablePrimaryButton
            }
        )

        // Observar mensajes de error
        viewModel.errorEvent().observe(
            this,
            Observer { errorMessage ->
                openErrorActivity(
                    code = errorMessage.first,
                    message = errorMessage.second
                )
            }
        )

        // Observar verificación del código
        viewModel.codeVerified().observe(
            this,
            Observer<Boolean> { isVerified ->

                if (isVerified) {

                    // Inside run, this is the Intent, so the activity is named explicitly as
                    // this@AlsalorOTPActivity when building the next intent.
                    intent.run {
                        // The typed getParcelableExtra branch is taken only above TIRAMISU. On
                        // TIRAMISU and below, the extra is read untyped and as? gives null if it
                        // is not an AlsalorPlan.
                        val alternativePlan =
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                                // Si la build es superior a SDK 33 (Tiramisu)
                                getParcelableExtra(
                                    ARG_PLAN_AVAILABLE,
                                    AlsalorPlan::class.java
                                )

                            // Si la build es SDK 33 o inferior
                            else getParcelableExtra<Parcelable>(
                                ARG_PLAN_AVAILABLE
                            ) as? AlsalorPlan

                        // Without a plan extra, a verified code leaves the user on this screen.
                        if (alternativePlan != null) {

                            startActivity(
                                AlsalorConfirmationActivity.createIntent(
                                    context = this@AlsalorOTPActivity,
                                    planAvailable = alternativePlan
                                )
                            )
                            // Finishing removes the OTP flow, so back from the confirmation screen
                            // does not return here.
                            finish()
                        }
                    }
                }
            }
        )

        // Observar visibilidad del enlace para seleccionar otra línea
        viewModel.selectAnotherLineVisible().observe(
            this,
            Observer<Boolean> { isVerified ->
                binding.selectAnotherLineQuickLink.visibility = if (isVerified) VIEW_VISIBLE else VIEW_GONE
            }
        )
    }


    /**
     * The error screen opens on top without finishing this activity, so leaving it returns to the
     * current OTP step.
     */
    private fun openErrorActivity(code: Int, message: String){
        startActivity(
            AlsalorErrorActivity.createIntent(this, code, message)
        )
    }
}
