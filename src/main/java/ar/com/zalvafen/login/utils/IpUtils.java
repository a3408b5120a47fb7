/*
 * Static helpers that read local network details and convert data. getIPAddress walks every
 * interface and address and returns the first non-loopback one of the requested family;
 * getMACAddress formats one interface's hardware address. bytesToHex, getUTF8Bytes and
 * loadFileAsString are independent conversions. Failures in the network helpers and getUTF8Bytes
 * are swallowed and give an empty string or null, while loadFileAsString lets IOException reach
 * the caller.
 */
package ar.com.zalvafen.login.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * IpUtils class.
 *
 */
public class IpUtils {

    /**
     * Interface names a caller can pass to getMACAddress.
     */
    public static final String ETHERNET_INTERFACE = "eth0";
    public static final String WLAN_INTERFACE = "wlan0";
    /**
     * Method getIPAddress.
     *
     * @param useIPv4 true for an IPv4 address, false for an IPv6 address
     * @return String
     */

    public static String getIPAddress(boolean useIPv4) {
        try {
            // Enumeration order decides which address wins when several qualify, and any exception
            // in the walk falls through to the empty-string result.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface inf : interfaces) {
                List<InetAddress> addressList = Collections.list(inf.getInetAddresses());
                for (InetAddress addr : addressList) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // The zone after '%' is cut and the rest upper-cased, so
                                // "fe80::a1b2%wlan0" becomes "FE80::A1B2".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Also returned when no address of the requested family exists.
        return "";
    }

    /**
     * Method getMACAddress.
     *
     * @param interfaceName name of the interface, or null for the first one
     * @return String
     */
    public static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (interfaceName != null) {
                    // Names match case-insensitively, so "WLAN0" finds "wlan0"; with a null name
                    // no interface is skipped and the first enumerated one decides.
                    if (!nif.getName().equalsIgnoreCase(interfaceName)) continue;
                }

                byte[] mac = nif.getHardwareAddress();
                // A matched interface without a hardware address ends the search with an empty
                // string rather than trying later interfaces.
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac)
                    buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * bytesToHex method
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte datum : data) {
            // Masking keeps negative bytes from sign-extending, so (byte) 0xAB becomes 171 and
            // prints "AB"; values below 16 get a leading zero, so 0x05 prints "05".
            int value = datum & 0xFF;
            if (value < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(value).toUpperCase());
        }
        return buf.toString();
    }

    /**
     * getUTF8Bytes method
     */
    public static byte[] getUTF8Bytes(String input) {
        try {
            // A null input throws NullPointerException here, which the catch turns into a null
            // result.
            return input.getBytes("UTF-8");
        } catch (Exception ex) {
        }
        return null;
    }


    /**
     * loadFileAsString method
     */
    public static String loadFileAsString(String filename) throws IOException {
        final int BUFLEN = 1024;
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(filename), BUFLEN);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFLEN);
            byte[] bytes = new byte[BUFLEN];
            boolean isUTF8 = false;
            int read, count = 0;
            while ((read = is.read(bytes)) != -1) {
                // The byte order mark is checked only in the first chunk; when present its three
                // bytes are skipped and the content is decoded as UTF-8, otherwise the platform
                // default charset is used.
                if (count == 0 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {
                    isUTF8 = true;
                    baos.write(bytes, 3, read - 3); // drop UTF8 bom marker
                } else {
                    baos.write(bytes, 0, read);
                }
                // count only tells the loop whether it is on the first chunk.
                count += read;
            }
            return isUTF8 ? new String(baos.toByteArray(), "UTF-8") : new String(baos.toByteArray());
        } finally {
            try {
                // A failure to close is ignored so it cannot replace the returned text or an
                // exception already thrown.
                is.close();
            } catch (Exception ignored) {
            }
        }
    }
}
