/*
 * Shows a confirmation screen for the census of one home service, whose id arrives as an intent
 * extra. When the session is reported, the activity registers observers on two view-model streams
 * and then asks the view model to load the confirm data. Loaded data is bound to the views, the
 * home is stored locally, and the rendered benefit text is handed to the view model. There are two
 * layouts. In the prepaid-only layout, confirm goes straight to a success screen. In the full
 * layout, a terms checkbox gates confirm, and confirm sends the census and waits on the
 * confirm-result stream. The progress bar and the content container are always toggled opposite
 * each other.
 */
package ar.com.zalvafen.galnorix.view.census

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CensusConfirm
import ar.com.zalvafen.galnorix.api.model.CensusDiscount
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import utils.ViewUtils
import datasource.CensusRemoteDataSource
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodel.CensusConfirmViewModel
import analytics.AnalyticsTracker
import databinding.ActivityCensusConfirmBinding
import repository.CensusRepository
import formatter.DiscountTextFormatter
import formatting.TextFormatter as HtmlTextUtils
import mapper.CensusHomeMapper
import session.SessionInfo

class CensusConfirmActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityCensusConfirmBinding

    /**
     * Guards loadService. If onSessionChanged runs again, the observers are not registered twice
     * and the data is not reloaded for this activity instance.
     */
    private var serviceLoaded = false

    /**
     * Built lazily on first access. The factory wires a repository over the remote data source
     * plus an analytics tracker, and ViewModelProvider returns the same instance for this
     * activity's owner.
     */
    private val viewModel: CensusConfirmViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory { CensusConfirmViewModel(CensusRepository(CensusRemoteDataSource()), AnalyticsTracker()) }
        ).get(CensusConfirmViewModel::class.java)
    }

    companion object {
        /**
         * Callers must use this so the extra is stored under EXTRA_HOME_SERVICE_ID, the key
         * onSessionChanged reads back.
         */
        fun createIntent(context: Context, homeServiceId: String): Intent {
            val intent = Intent(context, CensusConfirmActivity::class.java)
            intent.putExtra(EXTRA_HOME_SERVICE_ID, homeServiceId)

            return intent
        }

        const val EXTRA_HOME_SERVICE_ID = "ar.com.zalvafen.galnorix.view.census.CensusConfirmActivity" +
            ".serviceId"
    }

    /**
     * Loading waits for the session callback rather than onCreate. A missing extra shows a generic
     * error and nothing is requested.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        val homeServiceId = intent.getStringExtra(EXTRA_HOME_SERVICE_ID)
        if (homeServiceId != null) {
            loadService(homeServiceId)
        } else {
            // Home service id not present on intent
            showGenericError()
        }
    }

    /**
     * Reveals the content container whenever the progress bar goes away, so content never shows
     * under a spinner.
     */
    override fun hideProgressBar() {
        super.hideProgressBar()
        binding.censusConfirmContainer.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into the base layout's container and attaches it there. Binding is lateinit, so
        // every later access depends on this assignment having run.
        binding = ActivityCensusConfirmBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun loadService(serviceId: String) {
        if (serviceLoaded) return
        serviceLoaded = true
        // Load stream: success binds the data, and every other state ends by hiding the progress
        // bar.
        viewModel.censusConfirm.observe(this) { result ->
            when (result) {
                is LoadingState -> showProgressBar()

                is SuccessState -> {
                    bindConfirmData(result.data)
                    hideProgressBar()
                }

                is NoConnectionState -> {
                    showGenericErrorDetails(result, "empadronamiento")
                    hideProgressBar()
                }

                is ErrorState -> {
                    showGenericErrorDetails(result, "empadronamiento")
                    hideProgressBar()
                }

                is DialogErrorState -> {
                    // If the dialog's callback runs, the generic error details are shown as well.
                    showErrorDialog(result, "empadronamiento") {
                        showGenericErrorDetails(result, "empadronamiento")
                    }
                    hideProgressBar()
                }

                else -> hideProgressBar()
            }
        }

        // Confirm stream, fed only by confirmCensus from the full layout's confirm button.
        viewModel.confirmResult.observe(this) { result ->
            when (result) {
                is LoadingState -> {
                    showProgressBar()
                }

                is SuccessState -> {
                    // Passes the benefit text currently in the view, so it relies on
                    // bindConfirmData having filled benefitText earlier.
                    startActivity(
                        CensusConfirmSuccessActivity.createIntent(
                            this,
                            binding.benefitText.text.toString()
                        )
                    )
                    hideProgressBar()
                }

                is NoConnectionState -> {
                    showGenericErrorDetails(result, "empadronamiento")
                    hideProgressBar()
                }

                is ErrorState -> {
                    showGenericErrorDetails(result, "empadronamiento")
                    hideProgressBar()
                }

                is DialogErrorState -> {
                    showErrorDialog(result, "empadronamiento")
                    hideProgressBar()
                }

                else -> hideProgressBar()
            }
        }

        // Requested only after both observers exist, so the first loading state is observed.
        viewModel.loadCensusConfirm(serviceId)
    }

    override fun showProgressBar() {
        super.showProgressBar()
        binding.censusConfirmContainer.hide()
    }

    /**
     * Overwrites the stored home with the mapped API model, then gives its id to the view model.
     */
    private fun saveHome(homeServiceApiModel: CensusHomeServiceApiModel) {
        val home = CensusHomeMapper.map(homeServiceApiModel)
        storage().census().saveHomeService(home)
        viewModel.setHomeId(home.serviceId)
    }

    /**
     * Turns the loaded confirm data into views. It also syncs the stored home, decides the layout
     * and sets up toolbar back navigation.
     */
    private fun bindConfirmData(census: CensusConfirm) {
        val home = storage().census().getHomeService()
        // A stored home with the same id is kept and only its id is passed on. Otherwise it is
        // replaced: stored "A" with loaded "B" saves "B".
        if (home != null) {
            if (home.serviceId == census.home.serviceId) {
                viewModel.setHomeId(home.serviceId)
            } else {
                saveHome(census.home)
            }
        } else {
            saveHome(census.home)
        }

        binding.totalLines.text =
            String.format(getString(R.string.census_confirm_total_lines), census.services.size)
        binding.homeAlias.text =
            HtmlTextUtils.fromHtml(String.format(getString(R.string.census_confirm_home_alias), census.home.alias))
        val address = census.home.address
        binding.homeAddress.text =
            String.format(
                getString(R.string.census_confirm_home_address),
                address.street,
                address.streetNumber,
                address.locality,
                address.city
            )
        binding.discountDescription.text =
            HtmlTextUtils.fromHtml(getString(R.string.census_confirm_discount_description))

        // A missing discount counts as zero affected lines for both the text formatter and the
        // layout choice.
        val lineasPrepaid = census.prepaidDiscount?.linesAffected ?: 0
        val lineasPostpaid = census.totalDiscount?.linesAffected ?: 0
        binding.benefitText.text =
            HtmlTextUtils.fromHtml(DiscountTextFormatter.format(lineasPostpaid, lineasPrepaid, this))

        // Prepaid-only layout only when prepaid lines are positive and postpaid lines are zero.
        // For example, 2 and 0 gives prepaid-only, while 2 and 1 or 0 and 0 gives the full layout.
        if (lineasPrepaid > 0 && lineasPostpaid == 0) {
            census.prepaidDiscount?.let { bindPrepaidOnly(it) } ?: showGenericError()
        } else {
            bindConfirmViews(census)
        }

        // Set here, after data arrives, so the back tracking and finishFlow apply only once the
        // screen is bound.
        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBackClick()
            finishFlow()
        }

        // Read back from the view after formatting, so the view model holds exactly the displayed
        // string.
        viewModel.setBenefitText(binding.benefitText.text.toString())
        viewModel.trackScreenView()
    }

    /**
     * Hides the terms group and enables confirm at once, since this path needs no acceptance and
     * makes no confirm request.
     */
    private fun bindPrepaidOnly(prepaidDiscount: CensusDiscount) {
        with(binding) {
            backgroundDiscount.hide()
            backgroundPrepaidBenefit.show()
            censusBenefitsTermAndConditionsGroup.hide()
            confirmButton.isEnabled = true
            prepaidBenefitAmount.text =
                String.format(getString(R.string.global_plus_sign), prepaidDiscount.discount.formatted)
            prepaidBenefitDescription.text = String.format(
                getString(R.string.census_confirm_prepaid_benefit_description),
                prepaidDiscount.discount.formatted
            )

            ViewUtils.setOnSafeClickListener(confirmButton) {
                viewModel.trackButtonClick(confirmButton.text.toString())
                // Clears the stored census before opening the prepaid success screen.
                storage().census().clear()
                startActivity(
                    Intent(this@CensusConfirmActivity, CensusPrepaidConfirmSuccessActivity::class.java)
                )
            }

            ViewUtils.setOnSafeClickListener(cancelButton) {
                viewModel.trackButtonClick(cancelButton.text.toString())
                finish()
            }
        }
    }

    /**
     * Full layout: the discount and the terms are shown, and confirm is wired to the server
     * request.
     */
    private fun bindConfirmViews(census: CensusConfirm) {
        with(binding) {
            cancelButton.show()
            backgroundDiscount.show()
            backgroundPrepaidBenefit.hide()
            censusBenefitsTermAndConditionsGroup.show()

            confirmButton.text = getString(R.string.global_confirm)
            // With no total discount, the amount text keeps whatever the layout had.
            census.totalDiscount?.let {
                this.totalDiscountAmount.text = String.format(
                    getString(R.string.global_minus_sign),
                    it.discount.formatted
                )
            }
            // The prepaid benefit row is shown alongside the total discount only when a prepaid
            // discount exists.
            census.prepaidDiscount?.let {
                this.backgroundPrepaidBenefit.show()
                prepaidBenefitDescription.text = String.format(
                    getString(R.string.census_confirm_prepaid_benefit_description),
                    it.discount.formatted
                )
                prepaidBenefitAmount.text =
                    String.format(getString(R.string.global_plus_sign), it.discount.formatted)
            } ?: run {
                this.backgroundPrepaidBenefit.hide()
            }
            // The only place confirm is enabled in this layout, so its initial state comes from
            // the layout file.
            this.termsCheck.setOnCheckedChangeListener { _, isChecked ->
                this.confirmButton.isEnabled = isChecked
                viewModel.trackTermsChecked(isChecked)
            }
            // ORs in the underline flag so the existing paint flags are kept.
            this.termsLink.paintFlags = this.termsLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            this.termsLink.setOnClickListener {
                viewModel.trackTermsClick()
                startActivity(
                    TermsAndConditionsDarkActivity.newIntent(
                        this@CensusConfirmActivity,
                        type = "censusbenefit"
                    )
                )
            }

            // The outcome arrives on the confirmResult observer registered in loadService.
            ViewUtils.setOnSafeClickListener(confirmButton) {
                viewModel.trackButtonClick(confirmButton.text.toString())
                viewModel.confirmCensus(census.home.serviceId, census.services)
            }

            ViewUtils.setOnSafeClickListener(cancelButton) {
                viewModel.trackButtonClick(cancelButton.text.toString())
                finish()
            }
        }
    }
}
