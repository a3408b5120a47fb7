/*
 * Resolves country-specific UI text and visibility rules. Each lookup reads the saved country code
 * from LoginSharedPreferences, maps it through Country.fromCode so a missing or unknown code
 * becomes AR, and picks that country's entry from a fixed configuration table. Strings are chosen
 * through a StringResource extractor, and rules through their LocaleRuleKey. The provider never
 * writes the country, so its answers change only when the saved code does.
 */
package ar.com.zalvafen.login.utils.regionalization

import android.content.Context
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import java.util.Calendar

class LocaleProvider(private val context: Context) {
    private val sharedPref = LoginSharedPreferences(context)

    /**
     * Both countries fill the same fields. AR shows the login info link and UY hides it.
     * Passwordless and recovery username label and hint reuse each country's login username ids.
     */
    private val localeConfigurations = mapOf(
        Country.AR to LocaleConfiguration(
            localeRules = LocaleRules(
                mapOf(LocaleRuleKey.SHOW_LOGIN_INFO_LINK to true)
            ),
            localeStrings = LocaleStrings(
                welcomeDescriptionResId = R.string.welcome_description,
                welcomeSubtitleResId = R.string.welcome_subtitle,
                loginDescriptionResId = R.string.login_description,
                loginUsernameLabelResId = R.string.login_user_name_label,
                loginUsernameHintResId = R.string.login_user_name_hint,
                loginInvalidUserErrorResId = R.string.login_invalid_user_input_error_label,
                loginPassHintResId = R.string.login_pass_hint,
                passwordlessUserTitleResId = R.string.passwordless_user_title,
                passwordlessUserDescriptionResId = R.string.passwordless_user_description,
                passowordlessUsernameLabelResId = R.string.login_user_name_label,
                passowordlessUsernameHintResId = R.string.login_user_name_hint,
                recoveryUsernameLabelResId = R.string.login_user_name_label,
                recoveryUsernameHintResId = R.string.login_user_name_hint,
                countryNameResId = R.string.global_terms_conditions_country_name_ar
            )
        ),
        Country.UY to LocaleConfiguration(
            localeRules = LocaleRules(
                mapOf(LocaleRuleKey.SHOW_LOGIN_INFO_LINK to false)
            ),
            localeStrings = LocaleStrings(
                welcomeDescriptionResId = R.string.welcome_description_uy,
                welcomeSubtitleResId = R.string.welcome_subtitle_uy,
                loginDescriptionResId = R.string.login_description_uy,
                loginUsernameLabelResId = R.string.login_user_name_label_uy,
                loginUsernameHintResId = R.string.login_user_name_hint_uy,
                loginInvalidUserErrorResId = R.string.login_invalid_user_input_error_label_uy,
                loginPassHintResId = R.string.login_pass_hint_uy,
                passwordlessUserTitleResId = R.string.passwordless_user_title_uy,
                passwordlessUserDescriptionResId = R.string.passwordless_user_description_uy,
                passowordlessUsernameLabelResId = R.string.login_user_name_label_uy,
                passowordlessUsernameHintResId = R.string.login_user_name_hint_uy,
                recoveryUsernameLabelResId = R.string.login_user_name_label_uy,
                recoveryUsernameHintResId = R.string.login_user_name_hint_uy,
                countryNameResId = R.string.global_terms_conditions_country_name_uy
            )
        )
    )

    private fun getLocaleConfiguration(country: Country): LocaleConfiguration {
        // The AR fallback only runs for a country missing from the table; getValue throws if the
        // AR entry itself is removed.
        return localeConfigurations[country] ?: localeConfigurations.getValue(Country.AR)
    }

    fun getLocaleRule(ruleKey: LocaleRuleKey): Boolean {
        val selectedLocale = Country.fromCode(sharedPref.getLoginCountrySelected())
        // A key absent from the chosen rules yields false. For example, SHOW_LOGIN_INFO_LINK gives
        // true for AR, false for UY, and true when no country is saved.
        return getLocaleConfiguration(selectedLocale)
            .localeRules
            .visibilityRules[ruleKey] ?: false
    }

    fun getLocalizedResId(stringResource: StringResource): Int {
        val selectedLocale = Country.fromCode(sharedPref.getLoginCountrySelected())
        val config = getLocaleConfiguration(selectedLocale)
        // Applies the resource's extractor to the chosen LocaleStrings to pick one id. For
        // example, COUNTRY_NAME under UY selects the Uruguay country name id.
        return stringResource.extractor(config.localeStrings)
    }

    fun getLocalizedString(stringResource: StringResource): String {
        // Context.getString throws Resources.NotFoundException if the extracted id is not a valid
        // string resource.
        return context.getString(getLocalizedResId(stringResource))
    }

    fun getSelectedCountry(): Country {
        val savedCountryCode = sharedPref.getLoginCountrySelected()
        return Country.fromCode(savedCountryCode)
    }

    fun getCopyrightString(): String {
        // Uses the device clock in the default time zone, read at each call.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val country = getLocalizedString(StringResource.COUNTRY_NAME)
        // Fills global_copyright with the year first and the localized country name second, so the
        // format's arguments must stay in that order.
        return context.getString(R.string.global_copyright, year, country)
    }

    fun isSelectedLocale(locale: Country): Boolean {
        // Compares after the AR fallback, so isSelectedLocale(Country.AR) is true when no country
        // has been saved.
        return Country.fromCode(sharedPref.getLoginCountrySelected()) == locale
    }
}
