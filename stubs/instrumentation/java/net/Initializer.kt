// Stand-in for the monitoring agent's callbacks (not served by the registry): passes calls through and records nothing.
package net

import android.content.Context
import android.view.View
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection

object Initializer {
    @JvmStatic
    fun init(context: Context) = Unit

    @JvmStatic
    fun onClickEnter(view: View?) = Unit

    @JvmStatic
    fun onClickExit() = Unit

    @JvmStatic
    fun beginClick(view: View?) = Unit

    @JvmStatic
    fun endClick() = Unit

    @JvmStatic
    fun beginRefresh() = Unit

    @JvmStatic
    fun endRefresh() = Unit

    @JvmStatic
    fun prepare(connection: URLConnection) = Unit

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun getResponseCode(connection: HttpURLConnection): Int = connection.responseCode

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun getInputStream(connection: URLConnection): InputStream = connection.getInputStream()

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun getOutputStream(connection: URLConnection): OutputStream = connection.getOutputStream()
}
