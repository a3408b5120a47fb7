/*
 * Activates a benefit passed in the launch intent and, on success, shows a confirmation screen.
 * newIntent stores a BenefitLineInfo under a class-scoped key. onSessionSuccess reads it back and
 * runs activateBenefit in a lifecycle coroutine, and only a true result reaches init. A missing
 * extra or a false result shows the generic error. Both exits go home, but only the continue
 * button passes a survey configuration.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import components.AppConfig
import components.SurveyConfiguration
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import databinding.SuccessBenefitBinding
import kotlinx.coroutines.launch
import app.res.ColorResourceIds as AppColors
import resources.AppStrings
import session.SessionState
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import theme.ColorResolver
import tracking.BenefitTracker
import viewmodel.SuccessBenefitViewModel

class SuccessBenefitActivationActivity : LightBaseActivity() {
    override val viewModel: SuccessBenefitViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                SuccessBenefitViewModel(BenefitTracker())
            }
        ).get(SuccessBenefitViewModel::class.java)
    }

    lateinit var binding: SuccessBenefitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuccessBenefitBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        if (intent.hasExtra(extraKey)) {
            // The typed lookup is only used above API 33; older versions check the type by hand
            val benefitLineInfo: BenefitLineInfo? =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(extraKey, BenefitLineInfo::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(extraKey) as? BenefitLineInfo
                }
            // A null value, from a missing or mistyped parcel, skips activation and shows no
            // error.
            benefitLineInfo?.let {
                // The coroutine belongs to lifecycleScope and is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch {
                    val result =
                        viewModel.activateBenefit(currentSession.services(), benefitLineInfo)
                    if (result) {
                        init()
                    } else {
                        showGenericError()
                    }
                }
            }
        } else {
            showGenericError()
        }
    }

    fun init() {
        // Reached only after activateBenefit returned true; the texts set below take their amounts
        // and units from viewModel.benefitInfo().
        hideProgressBar()
        viewModel.trackScreenView()
        viewModel.trackOperationSuccess()
        setWifiInfo()
        setBenefitExpirationInfo()
        // The toolbar arrow goes through onBackPressed, so it is tracked like any other back
        // action.
        baseBinding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.continueButton.setOnClickListener {
            viewModel.trackButtonClick(getString(AppStrings.benefit_success_continue))
            // Unlike the back path, continuing builds a survey configuration from the view model's
            // current service.
            navigateToHome(
                openHomeActivity = true,
                surveyConfiguration = SurveyConfiguration(
                    currentService = viewModel.currentService(),
                    surveyId = "nps_home_and_benefits"
                )
            )
        }
    }

    override fun onBackPressed() {
        viewModel.trackBackClick()
        navigateToHome(openHomeActivity = true)
    }

    private fun setWifiInfo() {
        val wifiDetail =
            getString(
                AppStrings.benefit_wifi_detail,
                viewModel.benefitInfo().dataAmount,
                viewModel.benefitInfo().dataUnit
            )
        val spannedWifiDetails = HtmlFormatter.fromHtml(wifiDetail)
        // The HTML result is copied into a SpannableString so that a ClickableSpan can be added to
        // it.
        val spannableWifiDetails = SpannableString(spannedWifiDetails)

        // The span covers fixed positions 47 up to, but not including, 74, which is 27 characters,
        // whatever amount and unit were inserted. If the text is shorter than 74 characters,
        // setSpan throws IndexOutOfBoundsException.
        spannableWifiDetails.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                viewModel.trackWifiHelpClick()
                // WIFI_PASS_HELP_URL is a configuration key, and the page opened is whatever
                // AppConfig returns for it.
                openUrlExternally(AppConfig.getValue(WIFI_PASS_HELP_URL))
            }
        }, WIFI_HELP_CLICKABLE_START, WIFI_HELP_CLICKABLE_END, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.wifiDetailText.apply {
            text = spannableWifiDetails
            setLinkTextColor(ColorResolver.resolve(this@SuccessBenefitActivationActivity, AppColors.linkColor))
            // LinkMovementMethod is what delivers taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setBenefitExpirationInfo() {
        binding.benefitExpirationText.apply {
            val benefitExpirationText = getString(
                AppStrings.benefit_expiration_detail,
                viewModel.benefitInfo().durationAmount,
                viewModel.benefitInfo().durationUnit
            )
            text = HtmlFormatter.fromHtml(benefitExpirationText)
        }
    }

    companion object {
        /**
         * newIntent and onSessionSuccess must both use this key, which is prefixed with the fully
         * qualified class name.
         */
        private val extraKey = SuccessBenefitActivationActivity::class.qualifiedName + ".benefitLineInfo"

        private const val WIFI_PASS_HELP_URL = "CONFIG_WIFI_PASS_HELP_URL"
        private const val WIFI_HELP_CLICKABLE_START = 47
        private const val WIFI_HELP_CLICKABLE_END = 74

        fun newIntent(context: Context, benefitLineInfo: BenefitLineInfo): Intent {
            val intent = Intent(context, SuccessBenefitActivationActivity::class.java)
            intent.putExtra(extraKey, benefitLineInfo)
            return intent
        }
    }
}
