/*
 * Holds app version and device details sent with new operations.
 */
package app.callback

data class UserPhoneSpecification(val versionName:String, val operativeSystem:String, val operativeSystemVersion:String,
            val deviceManufacture:String, val deviceName:String
)
