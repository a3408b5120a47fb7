// Stand-in for Firebase Performance (not served by the registry): a named trace that keeps its start and stop times in memory.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    var startedAt: Long? = null
        private set
    var stoppedAt: Long? = null
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun stop() {
        stoppedAt = System.currentTimeMillis()
    }
}
