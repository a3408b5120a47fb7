/*
 * Displays a region title and its list of countries. Both are read as string extras from the
 * launching intent. A button opens the configured roaming prices URL outside the app. The view
 * model only reports the screen view once the content is bound.
 */
package ar.com.zalvafen.galnorix.view.ldi

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import analytics.ScreenTracker
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.lifecycle.getStringValue
import databinding.ActivityRoamingCountriesBinding as LdiCountriesBinding
import roamingcountries.RoamingCountriesViewModel as CountriesViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

/**
 * Shows the countries included in an LDI region.
 */
class LdiCountriesActivity :
    WhiteBaseActivity() {

    /**
     * ViewModelProvider returns the retained instance when the activity is recreated, so the
     * factory and its ScreenTracker run only when no instance exists yet.
     */
    val viewModel: CountriesViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { CountriesViewModel(ScreenTracker("Paises incluidos")) })
            .get(CountriesViewModel::class.java)
    }

    lateinit var binding: LdiCountriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LdiCountriesBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()
        binding.countriesText.text = intent.getStringExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.countryList").toString()
        binding.regionTitleText.text = intent.getStringExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.regionTitle").toString()
        binding.pricesButton.setOnClickListener {
            openUrlExternally(getStringValue("CONFIG_ROAMING_PRICES_URL"))
        }
        viewModel.trackScreen()
    }

    companion object
}
