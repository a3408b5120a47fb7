package net.cynoza

import android.net.NetworkRequest

/**
 * Per-value probes of a request, available from API 28; callers of older levels filter a fixed list.
 */
object NetworkRequestChecker {
    fun hasCapability(request: NetworkRequest, capability: Int): Boolean = request.hasCapability(capability)
    fun hasTransport(request: NetworkRequest, transportType: Int): Boolean = request.hasTransport(transportType)
}
