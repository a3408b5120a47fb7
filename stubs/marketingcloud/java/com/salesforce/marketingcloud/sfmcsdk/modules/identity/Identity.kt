// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the contact's id and profile attributes.
package com.salesforce.marketingcloud.sfmcsdk.modules.identity

class Identity {
    var profileId: String? = null
        private set
    private val attributes = mutableMapOf<String, String>()

    fun setProfileId(profileId: String) {
        this.profileId = profileId
    }

    fun setProfileAttributes(attributes: Map<String, String>) {
        this.attributes.putAll(attributes)
    }

    fun clearProfileAttributes(keys: Collection<String>) {
        keys.forEach { attributes.remove(it) }
    }

    fun getProfileAttributes(): Map<String, String> = attributes.toMap()
}
