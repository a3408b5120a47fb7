package ar.com.zalvafen.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ar.com.zalvafen.login.databinding.ActivityTermsAndConditionBinding
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import java.util.Calendar

class TermsAndConditionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTermsAndConditionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsAndConditionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val calendar: Calendar = Calendar.getInstance()
        // The year comes from the device clock in the default time zone, so it follows the
        // device's date setting.
        val yearCalendar: Int = calendar.get(Calendar.YEAR)
        binding.copyRightText.text = getString(
            R.string.terms_and_conditions_copyright,
            yearCalendar,
            SelectedCountryUtils.getSelectedCountry(this).countryName
        )
        // The string resource contains HTML markup, so it goes through fromHtml rather than being
        // shown as plain text.
        binding.termsAndConditionsText.text = HtmlFormatter.fromHtml(getString(R.string.terms_conditions_text))
        binding.actionBack.setOnClickListener { finish() }
    }
}
