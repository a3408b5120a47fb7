/*
 * Declares the suspending account operations: submitting the post-login update for a list of
 * mobile services, and fetching a customer or its services by mobile and service id, each wrapped
 * in ApiResponse2.
 */
package app.account.data

import app.api.response.ApiResponse2
import app.model.MobileService
import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServicesWrapper
import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateResponse

interface AccountRepository {
    suspend fun submitPostLogin(services: List<MobileService>): ApiResponse2<PostLoginUpdateResponse>
    suspend fun fetchCustomer(mobile: String, serviceId: String): ApiResponse2<Customer>
    suspend fun fetchServices(mobile: String, serviceId: String): ApiResponse2<ServicesWrapper>
}
