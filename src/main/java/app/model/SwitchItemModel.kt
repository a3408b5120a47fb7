package app.model

import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * One row of the line and service switcher: the service it stands for, its labels, and whether it
 * is the session's current service (isChecked).
 */
data class SwitchItemModel(
    val serviceId: String,
    val serviceName: String,
    val serviceAlias: String,
    val type: ServiceType,
    val isSelected: Boolean,
    val isChecked: Boolean,
    val contextAccountId: String,
    val status: AccountStatus? = null,
    val hasValue: Boolean = false,
) {
    var isPending: Boolean = false

    val id: String get() = serviceId
    val accountKey: String get() = contextAccountId
    val serviceType: ServiceType get() = type
    val title: String get() = serviceName
    val subtitle: String get() = serviceAlias
    val hasChevron: Boolean get() = isSelected

    fun isLogged(): Boolean = isChecked
}
