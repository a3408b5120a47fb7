package ar.com.zalvafen.galnorix.view.extras.alsalor

import client.ServiceClient
import converter.Converter
import domain.UpsellingResponseMapper
import viewmodel.UpsellingViewModel

/**
 * Builds an UpsellingViewModel with a service client and a response mapper; used as the factory in
 * AlsalorActivity.
 */
object AlsalorViewModelInitializer: () -> UpsellingViewModel {
    override operator fun invoke(): UpsellingViewModel =
        UpsellingViewModel(ServiceClient(Converter()), UpsellingResponseMapper())
}
