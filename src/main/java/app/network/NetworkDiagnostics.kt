/*
 * Inspects the active network through ConnectivityManager and TelephonyManager. Both public
 * functions share one test: the network must be cellular, the API level at least P, the operator
 * code "72234", and a private DNS server name must be set. logNetworkState logs link and
 * capability details when that test passes. hasPrivateDnsActive returns the result of the test. A
 * missing system service or active network makes the test false instead of throwing.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.getSystemService

import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag

import com.zendalix.mobile.core.loggly.AppLogger

/**
 * A null userId is written into the message as the text "null".
 */
fun logNetworkState(context: Context, userId: String?) {
    // When the remote flag is off, the function does no system-service lookups.
    if (isFeatureAvailable(RemoteConfigFlag.TRACE_NETWORK_PARAMETERS)) {
        val connectivityManager = getConnectivityManager(context)
        val currentNetwork = connectivityManager?.activeNetwork
        val capabilities = connectivityManager?.getNetworkCapabilities(currentNetwork)
        val props = connectivityManager?.getLinkProperties(currentNetwork)

        // A null manager, network or capabilities object makes this comparison false, so nothing
        // is logged.
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            val telephonyManager = context.getSystemService<TelephonyManager>()
            val networkOperator = telephonyManager?.networkOperator

            // The API check comes before privateDnsServerName, which needs API P. Short-circuit
            // evaluation keeps older devices from reaching that property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                props != null &&
                networkOperator == "72234" &&
                !props.privateDnsServerName.isNullOrEmpty()
            ) {
                // Each field is written on its own line as "LABEL: value".
                val message = buildString {
                    appendLine("USER_ID: $userId")

                    appendLine("PLMN operator: $networkOperator")
                    appendLine("IS_PRIVATE_DNS_ACTIVE: ${props.isPrivateDnsActive}")
                    appendLine("PRIVATE_DNS_SERVER_NAME: ${props.privateDnsServerName}")
                    appendLine("LINK_ADDRESSES: ${props.linkAddresses}")
                    appendLine("DOMAINS: ${props.domains}")
                    appendLine("INTERFACE_NAME: ${props.interfaceName}")
                    appendLine("HTTP_PROXY: ${props.httpProxy}")
                    // Fields that need newer APIs are appended only when the device's API level
                    // allows them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        appendLine("MTU: ${props.mtu}")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        appendLine("DHCP_SERVER: ${props.dhcpServerAddress}")
                        appendLine("IS_WAKE_ON_LAN_SUPPORTED: ${props.isWakeOnLanSupported}")
                        appendLine("MAT64_PREFIX: ${props.nat64Prefix}")
                    }
                    appendLine("ROUTES: ${props.routes}")
                    appendLine("DNS_SERVERS: ${props.dnsServers}")
                    appendLine("NETWORK_CAPABILITIES: $capabilities")
                    appendLine("NETWORK_IS_NOT_METERED: ${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)}")
                    appendLine("NET_CAPABILITY_NOT_VPN: ${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)}")
                    appendLine("NET_CAPABILITY_VALIDATED: ${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}")
                }
                // The whole report is sent as one log entry with the tag "app_network_state".
                AppLogger.log(message, "app_network_state")
            }
        }
    }
}

/**
 * Does the lookups every time it is called and caches nothing.
 */
fun hasPrivateDnsActive(context: Context): Boolean {
    val connectivityManager = getConnectivityManager(context)
    val currentNetwork = connectivityManager?.activeNetwork
    val props = connectivityManager?.getLinkProperties(currentNetwork)
    val capabilities = connectivityManager?.getNetworkCapabilities(currentNetwork)
    val telephonyManager = context.getSystemService<TelephonyManager>()
    val networkOperator = telephonyManager?.networkOperator

    // This is the same test as in logNetworkState, minus the feature flag. Any change to one
    // should be matched in the other.
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
        props != null &&
        networkOperator == "72234" &&
        !props.privateDnsServerName.isNullOrEmpty()
}

/**
 * Returns null when the system service is unavailable. Callers use safe calls on the result.
 */
fun getConnectivityManager(context: Context): ConnectivityManager? =
    context.getSystemService<ConnectivityManager>()
