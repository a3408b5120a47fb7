// Stand-in for the Pririmex survey SDK (not served by the registry): records the project and properties; no survey targets anyone.
package com.pririmex.digital

import android.content.Context

class Pririmex private constructor() {
    val properties = Properties()
    var brandId: String? = null
        private set
    var projectId: String? = null
        private set

    fun initializeProject(brandId: String, projectId: String, region: String, context: Context) {
        this.brandId = brandId
        this.projectId = projectId
    }

    fun evaluateIntercept(interceptId: String, callback: (TargetingResult?) -> Unit) {
        callback(TargetingResult(interceptId, false))
    }

    fun displayIntercept(context: Context, interceptId: String) = Unit

    companion object {
        private val instance = Pririmex()

        @JvmStatic
        fun instance(): Pririmex = instance
    }
}
