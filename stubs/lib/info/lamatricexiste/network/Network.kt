package info.lamatricexiste.network

import android.content.Context
import android.net.wifi.WifiManager

/**
 * STAND-IN for the network scanner's classes that service/SimpleIntentService names (a scanner with no
 * published artifact; its names are the short ones the app calls). Network.c is this device's network,
 * HostBean a host found on it, b (below) the scan.
 */
object Network {
    class HostBean(@JvmField val ipAddress: String) {
        /** Its place in the list of hosts found. */
        @JvmField
        var c = 0
    }

    class c(context: Context) {
        /** This device's address on the Wi-Fi network. */
        @JvmField
        var b: String

        /** The network's prefix length. */
        @JvmField
        var c = 24

        init {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("DEPRECATION")
            val ip = wifi.connectionInfo?.ipAddress ?: 0
            b = a(Integer.toUnsignedLong(Integer.reverseBytes(ip)))
        }

        /** The same for the same address and prefix, so a scan runs again only when the network changes. */
        override fun hashCode() = b.hashCode() * 31 + c

        companion object {
            /** An IPv4 address as a number. */
            @JvmStatic
            fun a(ip: String): Long = ip.split('.').fold(0L) { n, part -> (n shl 8) + part.toLong() }

            /** A number as an IPv4 address. */
            @JvmStatic
            fun a(ip: Long): String = (3 downTo 0).joinToString(".") { ((ip shr (it * 8)) and 0xFF).toString() }
        }
    }
}
