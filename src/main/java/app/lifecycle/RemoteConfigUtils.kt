/*
 * Wraps the application's remote config manager so that callers can read string values, Int values
 * and Long values, fill placeholders, check feature flags and start a fetch. Every read goes
 * through isAvailableString or isAvailable on the manager reached from GalnorixApplication.
 * IsTurnedOffFeatureFlagAvailable and runIfFeatureAvailable run the "available" branch when
 * isAvailable returns false, while isFeatureAvailable returns that result unchanged.
 * fetchAndActivateRemoteConfig first looks up an optional XML defaults resource for the key and
 * sets the update flag. It initialises the manager with that resource if one exists, then fetches.
 */
package app.lifecycle

import android.content.Context
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigLoginCallback
import app.remoteconfig.RemoteConfigFlag
import datastore.proto.setUpdateRemoteConfig

// The flag marks a feature as turned off: the feature is shown only while the flag is not set.
@Composable
fun IsTurnedOffFeatureFlagAvailable(
    featureFlag: RemoteConfigFlag,
    onAvailableFeature: @Composable () -> Unit,
    onNotAvailableFeature: (() -> Unit)? = null,
) {
    if (!GalnorixApplication.remoteCommunicationModule.remoteConfigManager
            .isAvailable(featureFlag.name)) {
        onAvailableFeature()
    } else {
        onNotAvailableFeature?.invoke()
    }
}

suspend fun fetchAndActivateRemoteConfig(
    context: Context,
    key: String,
    onActivated: () -> Unit,
) {
    val defaultXmlResId = getDefaultConfigResId(context, key)
    setUpdateRemoteConfig(context, true)

    val callback =
        object : RemoteConfigLoginCallback {
            // Both outcomes call onActivated, so the caller goes on after a failed fetch too, and
            // the error message is dropped.
            override fun onErrorFetch(message: String?) = onActivated()

            override fun onSuccessFetch() = onActivated()
        }

    if (defaultXmlResId != null) {
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager
            .init(defaultXmlResId, null)
        // Marks the remote config for update again after init, before the fetch.
        setUpdateRemoteConfig(context, true)
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager.fetch(callback)
    } else {
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager.fetch(callback)
    }
}

/**
 * toInt throws NumberFormatException when the stored string, including an empty one, is not a
 * decimal integer; getLongValue does the same with toLong.
 */
fun getIntValue(key: String): Int =
    GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        .isAvailableString(key)
        .toInt()

fun getLongValue(key: String): Long =
    GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        .isAvailableString(key)
        .toLong()

private fun getDefaultConfigResId(
    context: Context,
    key: String,
): Int? {
    val keyLower = key.lowercase()
    // For example, the key "Login" becomes "remote_config_defaults_login", which is looked up as
    // an xml resource in the app's own package.
    val resName = "remote_config_defaults_$keyLower"
    val resId = context.resources.getIdentifier(resName, "xml", context.packageName)

    // getIdentifier returns 0 when no such resource exists, so the caller then fetches without
    // calling init.
    return if (resId != 0) {
        resId
    } else {
        null
    }
}

fun getStringValue(key: String): String =
    GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        .isAvailableString(key)

// Replaces the placeholders :param1, :param2, ... with the given values in order.
fun getStringWithParams(
    key: String,
    vararg params: String?,
): String {
    var value =
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager
            .isAvailableString(key)
    // With the value "x :param1 y :param2" and the params ("a", null), the result is "x a y null";
    // each call to replace changes every occurrence.
    params.forEachIndexed { i, param ->
        value = value.replace(":param${i + 1}", param ?: "null")
    }
    return value
}

fun isFeatureAvailable(featureFlag: RemoteConfigFlag): Boolean =
    GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        .isAvailable(featureFlag.name)

fun runIfFeatureAvailable(
    featureFlag: RemoteConfigFlag,
    onAvailableFeature: () -> Unit,
    onNotAvailableFeature: () -> Unit,
) {
    if (!GalnorixApplication.remoteCommunicationModule.remoteConfigManager
            .isAvailable(featureFlag.name)) {
        onAvailableFeature()
    } else {
        onNotAvailableFeature()
    }
}
