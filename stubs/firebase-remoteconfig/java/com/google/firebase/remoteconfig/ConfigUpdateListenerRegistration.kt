// Stand-in for Firebase Remote Config (not served by the registry): removes a real-time update listener.
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
