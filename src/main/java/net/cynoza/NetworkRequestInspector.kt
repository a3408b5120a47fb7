/*
 * Reads a request's capability and transport arrays straight from platform getters that exist from
 * API 31 on.
 */
package net.cynoza

import android.net.NetworkRequest

object NetworkRequestInspector {
    fun getCapabilities(request: NetworkRequest): IntArray = request.capabilities
    fun getTransportTypes(request: NetworkRequest): IntArray = request.transportTypes
}
