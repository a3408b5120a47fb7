/*
 * Shows the calling rates of an LDI region for a searched country. onCreate only inflates the
 * layout. The screen is filled from onSessionChanged: for mobile services it copies the intent
 * extras into the view model and then builds the view from those fields, and for any other service
 * it shows a generic error. A button forwards the region title and the country list to
 * LdiCountriesActivity.
 */
package ar.com.zalvafen.galnorix.view.ldi

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.RegionLDIDetail
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import databinding.LdiSearchResultBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import formatting.formatCost
import androidx.core.text.parseAsHtml
import resources.StringResources
import searchresult.SearchResultViewModel
import app.model.MobileService
import session.CurrentSession

/**
 * Ldi search result screen
 */
class LdiSearchResultActivity :
    LightBaseActivity() {

    /**
     * ViewModelProvider retains this instance across recreation, so values copied into it from the
     * extras survive that.
     */
    override val viewModel: SearchResultViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { SearchResultViewModel() })
            .get(SearchResultViewModel::class.java)
    }

    lateinit var binding: LdiSearchResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is attached to the base content container, and its views stay empty until
        // init runs.
        binding = LdiSearchResultBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    /**
     * Read extras
     */
    fun readIntentExtras() {

        // Each extra is copied only when it is present and non-null, so a missing one leaves the
        // view model's current value in place.
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryName")) {
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryName")?.let {
                viewModel.countryName = it
            }
        }

        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.ldiResult")) {
            // The typed overload is used from API 34 on; older versions fall back to a safe cast
            val result: RegionLDIDetail? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.ldiResult",
                    RegionLDIDetail::class.java
                )
            } else intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.ldiResult") as? RegionLDIDetail

            // On older versions, a Parcelable of another type casts to null, and a null result is
            // ignored just like a missing extra.
            result?.let { viewModel.regionDetail = it }
        }

        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryList")) {
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.countryList")?.let {
                viewModel.countryList = it
            }
        }

        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.roamingResult")) {
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.ldi.LdiSearchResultActivity.roamingResult")?.let {
                viewModel.roamingResult = it
            }
        }
    }

    /**
     * This method initializes the view and complete it with available data
     */
    private fun init() {
        setupToolbar(getString(StringResources.ldi_search_result_title))

        // The country name is inserted into the string resource and the result is parsed as HTML,
        // so markup in the resource renders as styled text.
        binding.descriptionText.text =
            getString(StringResources.ldi_search_result_description, viewModel.countryName).parseAsHtml()

        binding.regionText.text = viewModel.roamingResult

        binding.detail.countriesButton.setOnClickListener {
            // roamingResult becomes the region title on the next screen, and both keys must match
            // the ones LdiCountriesActivity reads.
            startActivity(Intent(this, LdiCountriesActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.regionTitle",
                    viewModel.roamingResult
                )
                putExtra(
                    "ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.countryList",
                    viewModel.countryList
                )
            })
        }

        binding.detail.thirtySecondCallItem.setTitle(getString(StringResources.ldi_thirty_second_call))
        binding.detail.oneSecondCallItem.setTitle(getString(StringResources.ldi_one_second_call))
        binding.detail.smsItem.setTitle(getString(StringResources.ldi_sms))

        // This is read after readIntentExtras, so it holds the parcelled region detail whenever
        // the ldiResult extra was sent.
        val roaming = viewModel.regionDetail

        // Each rate field is formatted with this activity as context before it goes into its row.
        binding.detail.thirtySecondCallItem.setCost(roaming.thirtySecondCall.formatCost(this))
        binding.detail.oneSecondCallItem.setCost(roaming.oneSecondCall.formatCost(this))
        binding.detail.smsItem.setCost(roaming.sms.formatCost(this))
    }

    /**
     * On session change, validates the service type.
     */
    override fun onSessionChanged(currentSession: CurrentSession) {
        // Extras are read and the view built only for mobile services; any other service gets
        // the generic error instead.
        if (currentSession.service is MobileService) {
            // This call must run before init, because init reads the view model fields that it
            // fills.
            readIntentExtras()
            init()
        } else loadGenericError()
    }

    companion object
}
