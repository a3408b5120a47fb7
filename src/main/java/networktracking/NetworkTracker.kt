package networktracking

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection

/**
 * Hands network connections through to the app's network monitoring; no monitoring is set up, so
 * connections are used as they are.
 */
object NetworkTracker {
    fun track(connection: URLConnection?) = Unit

    fun getInputStream(connection: HttpURLConnection): InputStream = connection.inputStream
}
