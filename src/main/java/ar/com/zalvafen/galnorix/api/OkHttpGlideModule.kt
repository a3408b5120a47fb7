/*
 * Registers an app-level Glide module that turns off reading Glide modules from the manifest.
 */
package ar.com.zalvafen.galnorix.api

import com.bumptech.glide.module.AppGlideModule

class OkHttpGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
