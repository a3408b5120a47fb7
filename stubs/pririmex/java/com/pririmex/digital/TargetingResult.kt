// Stand-in for the Pririmex survey SDK (not served by the registry): the outcome of evaluating an intercept.
package com.pririmex.digital

class TargetingResult(val interceptId: String, private val passed: Boolean) {
    fun passed(): Boolean = passed
}
