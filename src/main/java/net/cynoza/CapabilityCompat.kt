/*
 * Lists the capabilities and transports that a NetworkRequest asks for, in a way that depends on
 * the Android version, and also holds a fixed set of supported capabilities. From API 31
 * (Build.VERSION_CODES.S), NetworkRequestInspector returns the platform arrays directly. On older
 * releases, every constant in a hard-coded list is tested with NetworkRequestChecker and only
 * those that pass are kept. filter keeps list order, and toIntArray copies the kept values into a
 * new array. Both paths give an IntArray, which is empty when nothing matches.
 */
package net.cynoza

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * Holds three capabilities (not restricted, not VPN and trusted) as one shared top-level array.
 */
val supportedCapabilities = intArrayOf(
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
        NetworkCapabilities.NET_CAPABILITY_TRUSTED)


/**
 * Returns that same array instance rather than a copy, so a caller that writes into it changes
 * what every later caller sees.
 */
internal fun getSupportedCapabilitiesCompat(): IntArray = supportedCapabilities


    // Before API 31 the request's capabilities are probed one by one from a fixed list.
    internal fun NetworkRequest.getCapabilitiesCompat(): IntArray =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) NetworkRequestInspector.getCapabilities(this) else
                intArrayOf(
                        NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL,
                        NetworkCapabilities.NET_CAPABILITY_CBS,
                        NetworkCapabilities.NET_CAPABILITY_DUN,
                        NetworkCapabilities.NET_CAPABILITY_EIMS,
                        NetworkCapabilities.NET_CAPABILITY_ENTERPRISE,
                        NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
                        NetworkCapabilities.NET_CAPABILITY_FOTA,
                        NetworkCapabilities.NET_CAPABILITY_HEAD_UNIT,
                        NetworkCapabilities.NET_CAPABILITY_IA,
                        NetworkCapabilities.NET_CAPABILITY_IMS,
                        NetworkCapabilities.NET_CAPABILITY_INTERNET,
                        NetworkCapabilities.NET_CAPABILITY_LOCAL_NETWORK,
                        NetworkCapabilities.NET_CAPABILITY_MCX,
                        NetworkCapabilities.NET_CAPABILITY_MMS,
                        NetworkCapabilities.NET_CAPABILITY_MMTEL,
                        NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                        NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                        NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_BANDWIDTH,
                        NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_LATENCY,
                        NetworkCapabilities.NET_CAPABILITY_RCS,
                        NetworkCapabilities.NET_CAPABILITY_SUPL,
                        NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED,
                        NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                        NetworkCapabilities.NET_CAPABILITY_WIFI_P2P,
                        NetworkCapabilities.NET_CAPABILITY_XCAP
                ).filter { NetworkRequestChecker.hasCapability(this, it) }.toIntArray()

    /**
     * Transports follow the same scheme. On API 31 and later, the platform array is returned as
     * is. Otherwise, each of the ten listed TRANSPORT_ constants is kept only when
     * NetworkRequestChecker.hasTransport accepts it for this request, with this being the
     * extension's receiver inside the lambda. Because list order is kept, a request for Wi-Fi and
     * cellular yields [CELLULAR, WIFI] on older releases, whatever order the request was built in.
     */
    internal fun NetworkRequest.getTransportTypesCompat(): IntArray =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) NetworkRequestInspector.getTransportTypes(this) else intArrayOf(
                    NetworkCapabilities.TRANSPORT_BLUETOOTH,
                    NetworkCapabilities.TRANSPORT_CELLULAR,
                    NetworkCapabilities.TRANSPORT_ETHERNET,
                    NetworkCapabilities.TRANSPORT_LOWPAN,
                    NetworkCapabilities.TRANSPORT_SATELLITE,
                    NetworkCapabilities.TRANSPORT_THREAD,
                    NetworkCapabilities.TRANSPORT_USB,
                    NetworkCapabilities.TRANSPORT_VPN,
                    NetworkCapabilities.TRANSPORT_WIFI,
                    NetworkCapabilities.TRANSPORT_WIFI_AWARE
            ).filter { NetworkRequestChecker.hasTransport(this, it) }.toIntArray()
