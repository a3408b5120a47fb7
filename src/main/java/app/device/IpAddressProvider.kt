/*
 * Returns the first non-loopback address found across the device's network interfaces, as text. It
 * picks IPv4 or IPv6 by whether the address contains a colon, and returns an empty string when
 * nothing matches.
 */
package app.device

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object IpAddressProvider {

    fun getIpAddress(useIPv4: Boolean = true): String {
        try {
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val hostAddress = addr.hostAddress
                        if (hostAddress != null) {
                            if (useIPv4) {
                                if (!hostAddress.contains(":")) return hostAddress
                            } else {
                                if (hostAddress.contains(":")) {
                                    val delim = hostAddress.indexOf("%") // drop ip6 zone suffix
                                    // For example, fe80::1%wlan0 becomes FE80::1; an address
                                    // without a zone is only uppercased.
                                    return if (delim < 0) hostAddress.uppercase(Locale.getDefault()) else hostAddress.substring(
                                        0, delim
                                    ).uppercase(Locale.getDefault())
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } // eat exceptions
        // Reached when no matching address exists or enumeration threw an exception. Which address
        // wins depends on the order in which interfaces and addresses are listed.
        return ""
    }
}
