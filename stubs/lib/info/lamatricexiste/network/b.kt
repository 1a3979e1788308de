package info.lamatricexiste.network

import android.content.Context
import android.os.AsyncTask
import com.tormeria.numberbookdirectory.service.SimpleIntentService
import java.net.InetAddress

/**
 * STAND-IN (see Network): the scan. Each address of the range that answers is handed to
 * SimpleIntentService.addHost as it is found; SimpleIntentService.showFinishedToast ends the scan.
 */
@Suppress("DEPRECATION")
class b(context: Context) : AsyncTask<Void, Network.HostBean, Void>() {
    private var start = 0L
    private var end = 0L

    /** The network, and the first and last address to try. */
    fun a(network: Long, start: Long, end: Long) {
        this.start = start
        this.end = end
    }

    override fun doInBackground(vararg params: Void?): Void? {
        for (ip in start..end) {
            val address = Network.c.a(ip)
            if (InetAddress.getByName(address).isReachable(TIMEOUT_MS)) publishProgress(Network.HostBean(address))
        }
        return null
    }

    override fun onProgressUpdate(vararg hosts: Network.HostBean) = hosts.forEach { SimpleIntentService.addHost(it) }

    override fun onPostExecute(result: Void?) = SimpleIntentService.showFinishedToast()

    private companion object {
        const val TIMEOUT_MS = 500
    }
}
