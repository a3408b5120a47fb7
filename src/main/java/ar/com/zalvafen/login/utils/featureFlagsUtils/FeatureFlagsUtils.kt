package ar.com.zalvafen.login.utils.featureFlagsUtils

import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigLoginCallback as BillingContentAction
import android.content.Context

/**
 * Fetch and activate the remote config for a specific country.
 * If XML defaults exist for the country, they are set before fetching.
 */
suspend fun fetchAndActivateRemoteConfig(
    context: Context,
    country: String,
    onComplete: () -> Unit
) {
    // Looks up per-country XML defaults by resource name, so adding a country only needs a
    // matching XML file.
    val resourceId = getRemoteConfigDefaultsResource(context, country)
    // Both outcomes call onComplete, so the caller proceeds even when the fetch fails, using
    // defaults or cached values.
    val callback = object : BillingContentAction {
        override fun onErrorFetch(message: String?) {
            onComplete()
        }

        override fun onSuccessFetch() {
            onComplete()
        }
    }

    if (resourceId != null) {
        // Defaults must be set before the fetch so they apply if the fetch fails or a key is
        // absent remotely.
        RemoteConfigurationManager.getRemoteManager().init(resourceId)
        RemoteConfigurationManager.getRemoteManager().fetch(callback)
    } else {
        RemoteConfigurationManager.getRemoteManager().fetch(callback)
    }
}

/**
 * Returns the resource ID of the XML defaults for the country,
 * or null if it doesn't exist.
 */
private fun getRemoteConfigDefaultsResource(context: Context, country: String): Int? {
    // For example, country "UY" looks up remote_login_config_defaults_uy.
    val resourceName = "remote_login_config_defaults_${country.lowercase()}"
    val resId = context.resources.getIdentifier(resourceName, "xml", context.packageName)
    // getIdentifier returns 0 when no such resource exists; that is mapped to null here.
    return if (resId != 0) resId else null
}
