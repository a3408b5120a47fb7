/*
 * Displays a countries text and a region title taken from intent extras, and opens a configured
 * prices URL externally when the button is tapped. The view model tracks the screen view, the
 * prices click and back navigation.
 */
package ar.com.zalvafen.galnorix.view.roaming

import analytics.ScreenTracker
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.lifecycle.getStringValue
import databinding.ActivityRoamingCountriesBinding
import roamingcountries.RoamingCountriesViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

/** Screen showing the countries included in a roaming region. */
class RoamingCountriesActivity : WhiteBaseActivity() {

    companion object {
        private const val EXTRA_COUNTRIES =
            "ar.com.zalvafen.galnorix.view.roaming.RoamingCountriesActivity.countryList"
        private const val EXTRA_REGION_TITLE =
            "ar.com.zalvafen.galnorix.view.roaming.RoamingCountriesActivity.regionTitle"
    }

    lateinit var binding: ActivityRoamingCountriesBinding

    /**
     * A factory is used so the tracker with its fixed screen name can be passed into the view
     * model.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory { RoamingCountriesViewModel(ScreenTracker("Paises incluidos")) }
        ).get(RoamingCountriesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating into the base layout's container with attach set to true keeps the base
        // activity's layout as the content view.
        binding = ActivityRoamingCountriesBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()

        // A missing extra shows the literal text null, because toString on a null String? returns
        // "null".
        binding.countriesText.text = intent.getStringExtra(EXTRA_COUNTRIES).toString()
        binding.regionTitleText.text = intent.getStringExtra(EXTRA_REGION_TITLE).toString()

        binding.pricesButton.setOnClickListener {
            val url = getStringValue("CONFIG_ROAMING_PRICES_URL")
            viewModel.trackPricesClick(url)
            openUrlExternally(url)
        }

        viewModel.trackScreen()
    }

    override val backAction: () -> Unit = {
        viewModel.trackBack()
    }

}
