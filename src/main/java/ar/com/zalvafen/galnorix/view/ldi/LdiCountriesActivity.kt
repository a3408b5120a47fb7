package ar.com.zalvafen.galnorix.view.ldi

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import config.Config
import countries.CountriesViewModel
import databinding.LdiCountriesBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ui.Title

/**
 * Shows the countries included in an LDI region.
 */
class LdiCountriesActivity :
    WhiteBaseActivity() {

    val viewModel: CountriesViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { CountriesViewModel(Title("Paises incluidos")) })
            .get(CountriesViewModel::class.java)
    }

    lateinit var binding: LdiCountriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base container with attach set to true, so the content sits inside the
        // base layout.
        binding = LdiCountriesBinding.inflate(layoutInflater, baseBinding().container, true)

        initToolbar()
        // The extra key uses the roaming package path, so it must match the key
        // LdiSearchResultActivity puts; a missing extra shows the text "null" because of
        // toString().
        binding.countriesText.text = intent.getStringExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.countryList").toString()
        binding.regionTitleText.text = intent.getStringExtra("ar.com.zalvafen.galnorix.view.roaming.LdiCountriesActivity.regionTitle").toString()
        binding.pricesButton.setOnClickListener {
            openUrl(Config.get("CONFIG_ROAMING_PRICES_URL"))
        }
        viewModel.load()
    }

    companion object
}
