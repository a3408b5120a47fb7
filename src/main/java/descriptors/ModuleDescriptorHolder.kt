/*
 * Extends ModuleCapabilities with access to a package fragment provider.
 */
package descriptors

import descriptors.core.ModuleCapabilities
import descriptors.core.PackageFragmentProvider

interface ModuleDescriptorHolder: ModuleCapabilities {
    fun getPackageFragmentProvider(): PackageFragmentProvider
}
