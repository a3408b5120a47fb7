package datasource

import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingApi
import com.zendalix.mobile.core.connectivity.RetrofitFactory

/**
 * The data-sharing REST service as the share and request screens reach it: the line's balance,
 * its pending requests, and the data-request calls.
 */
class ContactsSource {

    val api: DataSharingApi by lazy { RetrofitFactory.createService(DataSharingApi::class.java) }
}
