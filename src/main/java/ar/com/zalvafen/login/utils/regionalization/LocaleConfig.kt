/*
 * Exposes LocaleProvider lookups on any Context; each call builds a fresh provider, so results
 * follow the currently saved country.
 */
package ar.com.zalvafen.login.utils.regionalization

import android.content.Context

// Convenience extension functions over LocaleProvider
fun Context.getLocalizedString(stringResource: StringResource): String {
    return LocaleProvider(this).getLocalizedString(stringResource)
}

fun Context.getLocalizedResId(stringResource: StringResource): Int {
    return LocaleProvider(this).getLocalizedResId(stringResource)
}

val Context.selectedCountry: Country
    get() = LocaleProvider(this).getSelectedCountry()
