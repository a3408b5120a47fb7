/*
 * Configures the Marketing Cloud SDK with the application context, then sets a customer's profile
 * id and four attributes keyed by MarketingAttributeKeys once the SDK is ready.
 */
package app.marketing

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.zendalix.mobile.commons.api.model.Customer

object MarketingCloudSetup {
    private const val APPLICATION_ID = "YOUR_MARKETING_CLOUD_APP_ID"

    fun initialize(context: Context) {
        SFMCSdk.configure(context.applicationContext, APPLICATION_ID)
    }

    fun updateProfile(context: Context, customer: Customer, lastLoginAttempt: String?) {
        // Profile work runs in the requestSdk callback, possibly after this returns.
        SFMCSdk.requestSdk { sdk ->
            sdk.identity.setProfileId(customer.marketingCloudClientId)
            // A null last login goes as an empty string.
            sdk.identity.setProfileAttributes(
                mapOf(
                    MarketingAttributeKeys.COUNTRY to customer.country,
                    MarketingAttributeKeys.CONVERGENT to customer.convergent.toString(),
                    MarketingAttributeKeys.CLIENT_TYPE to customer.type.name,
                    MarketingAttributeKeys.LAST_LOGIN to lastLoginAttempt.orEmpty(),
                )
            )
        }
    }
}
