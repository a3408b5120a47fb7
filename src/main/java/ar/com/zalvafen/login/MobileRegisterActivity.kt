/*
 * Runs the mobile registration flow: a nav host fragment shows one step at a time, while the
 * activity owns the shared step indicator, primary and secondary buttons, terms checkbox and help
 * popup. Button taps are forwarded to whichever fragment is showing, and LiveData from
 * RegistryViewModel sets button state, texts and which widgets each page shows. Loader activities
 * are started through one result launcher, whose result codes pick a handler that stores the
 * returned view config and user data, then moves the nav graph on or starts the next activity.
 * onCreate must bind the views before onResume's init() observes the config.
 */
package ar.com.zalvafen.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.login.analytics.iteractors.register.MobileRegisterScreenAnalyticsInteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.databinding.ActivityMobileRegisterBinding
import ar.com.zalvafen.login.databinding.LayoutPopupRegistrerBinding
import ar.com.zalvafen.login.models.RegistryMobileModel
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.view.BroadcastSuccessRegistryActivity
import ar.com.zalvafen.login.view.MobileRegistrySendSmsFragment
import ar.com.zalvafen.login.view.MobileRegistrySendSmsFragmentDirections
import ar.com.zalvafen.login.view.RegistryFragment
import ar.com.zalvafen.login.view.RegistryFragmentWithSecondary
import ar.com.zalvafen.login.view.model.UserRegistry
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegistryViewModel
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import extensions.ViewExtensions

class MobileRegisterActivity : AppCompatActivity() {

    /**
     * Built lazily on first access; ViewModelProvider calls the factory only when no
     * RegistryViewModel is stored yet, so the timer, model and analytics built here are created
     * once and kept across configuration changes.
     */
    private val viewModel: RegistryViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val timer = GenericTimer()
                val registryModel =
                    RegistryMobileModel(Configuration.getInstance(this))
                val analytics =
                    MobileRegisterScreenAnalyticsInteractor(
                        contextAccountId = LoaderSpinnerSmsCodeActivity.LINE_NUMBER
                    )
                RegistryViewModel(
                    timer,
                    registryModel,
                    analytics
                )
            }
        )[RegistryViewModel::class.java]
    }

    /**
     * The three lateinit fields are set in onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mobileRegisterBinding: ActivityMobileRegisterBinding
    private lateinit var navHostRegistryFragment: NavHostFragment
    /**
     * Inflated once and reused by every help popup, so the listeners set on it are replaced each
     * time the popup opens.
     */
    private lateinit var popupBinding: LayoutPopupRegistrerBinding

    // Result codes returned by the loader activities
    private val addLoaderActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            // Example: a loader that finishes with code 3 goes to smsError, which passes 3 to the
            // send-SMS fragment; codes outside 1, 2, 3, 4 and 8 are ignored.
            when (it.resultCode) {
                1 -> smsSuccess(it)
                2 -> timeError(it)
                3 -> smsError(it)
                4 -> otpSuccess(it)
                8 -> broadcastSuccess(it)
                else -> Unit
            }
        }

    /**
     * Reached when the success activity launched from otpSuccess returns code 8; the action starts
     * at the send-SMS destination, so the nav controller must still be on it or navigate throws.
     */
    private fun broadcastSuccess(it: ActivityResult) {
        it.data?.getParcelableExtra<RegistryViewConfig>(
            BroadcastSuccessRegistryActivity.BR_REGISTRY_VIEW_CONFIG
        )?.let { registryConfig ->
            viewModel.setRegistryViewConfig(registryConfig = registryConfig)
        }
        navHostRegistryFragment.findNavController().navigate(
            MobileRegistrySendSmsFragmentDirections
                .actionMobileRegistrySendSmsFragmentToPasswordRegistryFragment()
        )
    }

    private fun goToNext(currentFragment: RegistryFragment) {
        currentFragment.onPrimaryButtonClick()
    }

    /**
     * The page position decides everything here: the mobile page shows the help link and info
     * icon, the password page shows the terms checkbox and its text, and every other page hides
     * both groups.
     */
    private fun init_config(it: RegistryViewConfig) {
        mobileRegisterBinding.pagerNavigationCustomView.setupStep(it.page.position)
        mobileRegisterBinding.primaryButton.setText(it.primaryButtonText)
        mobileRegisterBinding.secondaryButton.setText(it.secondaryButtonText)
        mobileRegisterBinding.secondaryButton.isVisible = it.secondaryButtonIsVisibe
        if (it.page.position == RegistryPage.MOBILE_REGISTRY_PAGE.position) {
            mobileRegisterBinding.subLinkToPopup.isVisible = true
            mobileRegisterBinding.infoImageView.isVisible = true
        } else {
            mobileRegisterBinding.subLinkToPopup.isVisible = false
            mobileRegisterBinding.infoImageView.isVisible = false
        }

        if (it.page.position == RegistryPage.MOBILE_REGISTRY_PASSWORD_PAGE.position) {
            mobileRegisterBinding.termsCheckBox.isVisible = true
            mobileRegisterBinding.checkTermsText.isVisible = true
            mobileRegisterBinding.checkTermsText.isVisible = true
        } else {
            mobileRegisterBinding.termsCheckBox.isVisible = false
            mobileRegisterBinding.checkTermsText.isVisible = false
            mobileRegisterBinding.checkTermsText.isVisible = false
        }
    }

    /**
     * Runs after the click has toggled the box, so isChecked already holds the new state that is
     * tracked.
     */
    private fun termsCheckBoxClick() {
        if (mobileRegisterBinding.termsCheckBox.isChecked) {
            viewModel.trackCheckbox("check")
        } else {
            viewModel.trackCheckbox("uncheck")
        }
    }

    /**
     * The nav host's child fragment manager holds the shown destination, so the first fragment is
     * the current step; it must be a RegistryFragment or the cast throws.
     */
    private fun primaryButtonClick() {
        val currentFragment =
            navHostRegistryFragment.childFragmentManager.fragments.firstOrNull()
        if (currentFragment != null) {
            goToNext(currentFragment as RegistryFragment)
        }
    }

    /**
     * Swaps the scroll content for the progress bar so only one of them is visible;
     * hideProgressBar reverses it.
     */
    fun showProgressBar() {
        ViewExtensions.gone(mobileRegisterBinding.baseScroll)
        ViewExtensions.visible(mobileRegisterBinding.registryProgressBar)
    }

    fun hideProgressBar() {
        ViewExtensions.gone(mobileRegisterBinding.registryProgressBar)
        ViewExtensions.visible(mobileRegisterBinding.baseScroll)
    }

    /**
     * Called from every onResume, so the config observer and the checkbox click listener are set
     * again on each return to the screen.
     */
    fun init() {
        viewModel.registryViewConfigLiveData.observe(
            this
        ) {
            init_config(it)
        }
        mobileRegisterBinding.termsCheckBox.setOnClickListener {
            termsCheckBoxClick()
        }
    }

    /**
     * Only the cross button tracks the close and sets the interactor back to the first step title;
     * a tap on the dimmed container dismisses without either.
     */
    private fun closePopupClick(popupWindowRegistry: PopupWindow) {
        viewModel.trackButton("Cerrar")
        viewModel.setupInteractor(getString(R.string.main_title_first_step))
        popupWindowRegistry.dismiss()
    }

    /**
     * Uses plain startActivity, so the loader's result never reaches addLoaderActivityForResult;
     * the overload below is the one whose result codes are handled.
     */
    fun navigateToLoaderSms(){
        startActivity(
            Intent(this,LoaderSpinnerSmsCodeActivity::class.java).putExtra(LoaderSpinnerSmsCodeActivity.LINE_NUMBER,viewModel.mobileNumberLiveData.value)

        )
    }
    /**
     * Launches through the shared launcher, so the loader's result code is routed by the when
     * block above.
     */
    fun navigateToLoaderSms(mobileNumber :String){
        val intentToNavigate = LoaderSpinnerSmsCodeActivity.getIntent(this,mobileNumber)
        addLoaderActivityForResult.launch(intentToNavigate)
    }



    fun navigateToTermsAndConditions(){
        startActivity(
            Intent(this,TermsAndConditionActivity::class.java)
        )
    }
    /**
     * setContentView must run before findFragmentById, because the nav host fragment only exists
     * once the layout is inflated; the graph is then set in code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileRegisterBinding = ActivityMobileRegisterBinding.inflate(layoutInflater)
        popupBinding = LayoutPopupRegistrerBinding.inflate(layoutInflater)
        setContentView(mobileRegisterBinding.root)
        navHostRegistryFragment =
            supportFragmentManager.findFragmentById(
                R.id.pagerContent
            ) as NavHostFragment

        navHostRegistryFragment.findNavController().setGraph(R.xml.nav_graph_mobile_registry)

        mobileRegisterBinding.primaryButton.setOnClickListener {
            primaryButtonClick()
        }
        // The secondary button's text and enabled state change later from retryButtonLiveData.
        mobileRegisterBinding.secondaryButton.isEnabled = true
        mobileRegisterBinding.secondaryButton.setOnClickListener {
            secondaryButtonClick()
        }


        // Fires on every change of the checked state, unlike the click listener in init, which
        // tracks only taps; the view model gets the value for each change.
        mobileRegisterBinding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTyCCheckEnabled(isChecked)
        }

        viewModel.primaryButtonEnabledLiveData.observe(this) {
            mobileRegisterBinding.primaryButton.isEnabled = it
        }
        // While the retry countdown runs the button is disabled and shows minutes and seconds,
        // e.g. minutesLeft 1 and secondsLeft 5 fill the format with "1" and "5"; once enabled it
        // shows the plain retry text.
        viewModel.retryButtonLiveData.observe(this) { data ->
            mobileRegisterBinding.secondaryButton.isEnabled = data.buttonEnabled
            if (data.buttonEnabled) {
                mobileRegisterBinding.secondaryButton.text =
                    getString(R.string.retry_button)
            } else {
                mobileRegisterBinding.secondaryButton.text =
                    String.format(
                        getString(R.string.retry_button_with_seconds_login),
                        data.minutesLeft.toString(),
                        data.secondsLeft.toString()
                    )
            }
        }

        mobileRegisterBinding.actionBack.setOnClickListener {
            onBackPressed()
        }

        viewModel.setupInteractor(popupBinding.popUpTitleTextView.text.toString(),viewModel.mobileNumberLiveData.value)

        // The HTML resource is turned into styled text first, so the span offsets below count
        // characters of the rendered text, not of the markup.
        val clickableText: Spanned = HtmlFormatter.fromHtml(
            getString(R.string.global_terms_conditions_underlined)
        )
        val spannableString = SpannableString(clickableText)
        val spannableLink = SpannableString(spannableString)
        val spannableTyC = object : ClickableSpan() {
            override fun onClick(widget: View) {
                navigateToTermsAndConditions()
                viewModel.trackButton(getString(R.string.global_terms_conditions))
            }
        }

        // Character range of the terms link within the formatted text
        spannableLink.setSpan(
            spannableTyC,
            22,
            44,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Uses the same offsets as the clickable span so the colored part is exactly the tappable
        // part; offsets beyond the text length make setSpan throw IndexOutOfBoundsException.
        spannableLink.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.main_edit_text_stroke_on_focus)
            ),
            22,
            44,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mobileRegisterBinding.checkTermsText.text = spannableLink
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mobileRegisterBinding.checkTermsText.movementMethod = LinkMovementMethod.getInstance()



            // Each tap builds a new PopupWindow but reuses popupBinding, so the close listeners
            // below are bound to the newest window.
            mobileRegisterBinding.subLinkToPopup.setOnClickListener {

                viewModel.setupInteractor(popupBinding.popUpTitleTextView.text.toString())
                viewModel.trackPopupHelpButton(mobileRegisterBinding.subLinkToPopup.text.toString())
                val popupView = layoutInflater.inflate(R.layout.layout_popup_registrer,null)
                val popupWindow = PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Replaces the freshly inflated view with the shared popup binding, so the
                // binding's views are what the user sees and what the listeners act on.
                popupWindow.contentView = popupBinding.root
                // Focusable makes the popup take touches and the back key while it is shown.
                popupWindow.isFocusable = true

                popupBinding.crossClosePopup.setOnClickListener {
                    closePopupClick(popupWindowRegistry = popupWindow)

                }

                popupBinding.popupContainer.setOnClickListener {
                    popupWindow.dismiss()
                }

                popupBinding.cardPopup.setOnClickListener {
                    // Prevent dismiss onclick inside container
                }

                viewModel.trackScreen()
                // Anchored to the tapped help link, which is passed to the listener as it.
                popupWindow.showAsDropDown(it)

            }

    }


    /**
     * Same lookup as the primary button, but the current fragment must be a
     * RegistryFragmentWithSecondary or the cast throws.
     */
    private fun secondaryButtonClick() {
        val currentFragment =
            navHostRegistryFragment.childFragmentManager.fragments.firstOrNull()
        if (currentFragment != null) {
            secondaryButton(currentFragment as RegistryFragmentWithSecondary)
        }

    }

    private fun secondaryButton(currentFragment: RegistryFragmentWithSecondary) {
        currentFragment.onSecondaryButtonClick()
    }

    /**
     * After storing config and user data, the success activity is started through the same
     * launcher, so its code 8 result comes back to broadcastSuccess.
     */
    private fun otpSuccess(it: ActivityResult) {
        it.data?.getParcelableExtra<RegistryViewConfig>(
            LoaderSpinnerSmsCodeActivity.REGISTRY_VIEW_CONFIG
        )?.let { registryConfig ->
            viewModel.setRegistryViewConfig(registryConfig = registryConfig)
        }
        it.data?.getParcelableExtra<UserRegistry>(
            LoaderSpinnerSmsCodeActivity.USER_REGISTRY
        )?.let { userData ->
            viewModel.userRegistry = userData
        }
        navigateToBroadcastSuccessActivity()
    }

    /**
     * The as? cast skips onError when a fragment other than the send-SMS step is showing; the
     * returned config is applied either way.
     */
    private fun smsError(it: ActivityResult) {
        val currentFragment =
            navHostRegistryFragment.childFragmentManager.fragments.firstOrNull()
        if (currentFragment != null) {
            (currentFragment as? MobileRegistrySendSmsFragment)?.onError(it.resultCode)
        }
        it.data?.getParcelableExtra<RegistryViewConfig>(
            LoaderSpinnerSmsCodeActivity.REGISTRY_VIEW_CONFIG
        )?.let { registryConfig ->
            viewModel.setRegistryViewConfig(registryConfig = registryConfig)
        }
    }


    /**
     * Config and user data are stored before navigating, so the SMS code step can read them from
     * the shared view model; the action requires the send-SMS destination to be current.
     */
    private fun smsSuccess(it: ActivityResult) {
        it.data?.getParcelableExtra<RegistryViewConfig>(
            LoaderSpinnerSmsCodeActivity.REGISTRY_VIEW_CONFIG
        )?.let { registryConfig ->
            viewModel.setRegistryViewConfig(registryConfig = registryConfig)
        }
        it.data?.getParcelableExtra<UserRegistry>(
            LoaderSpinnerSmsCodeActivity.USER_REGISTRY
        )?.let { userData ->
            viewModel.userRegistry = userData
        }
        navHostRegistryFragment.findNavController().navigate(
            MobileRegistrySendSmsFragmentDirections
                .actionMobileRegistrySendSmsFragmentToSmsCodeStepFragment()
        )
    }

    /**
     * Only applies the returned config; the flow stays on the current step.
     */
    private fun timeError(it: ActivityResult) {
        it.data?.getParcelableExtra<RegistryViewConfig>(
            LoaderSpinnerSmsCodeActivity.REGISTRY_VIEW_CONFIG
        )?.let { registryConfig ->
            viewModel.setRegistryViewConfig(registryConfig = registryConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    private fun navigateToBroadcastSuccessActivity() {
        // toString() on a null number yields the text "null", so the intent always carries a
        // string.
        val intentToNavigate = BroadcastSuccessRegistryActivity.getIntent(this,viewModel.mobileNumberLiveData.value.toString())
        addLoaderActivityForResult.launch(intentToNavigate)
    }

    companion object {
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, MobileRegisterActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come to the front with
            // the activities above it finished.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

}
