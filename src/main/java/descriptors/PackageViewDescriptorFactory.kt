/*
 * Defines how a package view descriptor is built for a module and a qualified name, and provides a
 * default implementation and a DescriptorKey under which the factory can be looked up.
 */
package descriptors

import app.storage.StorageManager
import app.util.fqname.FqName
import descriptors.core.DescriptorKey
import descriptors.core.PackageViewDescriptor

interface PackageViewDescriptorFactory {
    fun createPackageView(module: EventBus, fqName: FqName, storageManager: StorageManager): PackageViewDescriptor

    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        override fun createPackageView(module: EventBus, fqName: FqName, storageManager: StorageManager): PackageViewDescriptor {
            // Builds a new EventTransport on every call; nothing is cached here.
            return EventTransport(module, fqName, storageManager)
        }
    }
    companion object {
        val key = DescriptorKey<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
