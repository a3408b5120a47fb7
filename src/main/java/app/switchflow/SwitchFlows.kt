/*
 * Chooses which activity classes make up the flows for a client type, gated by the
 * RemoteConfigFlag values read through isFeatureAvailable. Only the two SMB client types get
 * flows. getFlowForEnum returns its argument unchanged, so the enum constants only label each
 * entry.
 */
package app.switchflow

import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import androidx.appcompat.app.AppCompatActivity
import ar.com.zalvafen.galnorix.view.mySIM.MySIMActivity
import ar.com.zalvafen.galnorix.view.switcher.SwitchActivity
import com.zendalix.mobile.commons.api.model.ClientType
import kotlin.reflect.KClass

fun getFlowsForClientType(clientType: ClientType): List<KClass<out AppCompatActivity>> {
    return when (clientType) {
        ClientType.PHYSICAL_PERSON_SMB -> getPhysicalPersonFlows()
        ClientType.LEGAL_PERSON_SMB -> getLegalPersonFlows()
        else -> emptyList()
    }
}

fun getPhysicalPersonFlows(): List<KClass<out AppCompatActivity>> {
    // listOfNotNull drops the null branch, so the list holds SwitchActivity while the
    // physical-person flag is off and is empty while it is on.
    return listOfNotNull(
        if (
            !isSwitchEnabled(ClientType.PHYSICAL_PERSON_SMB)
        )
            SwitchFlowTarget.SWITCH.getFlowForEnum(SwitchActivity::class)
        else
            null
    )
}

/**
 * MySIMActivity is always first; SwitchActivity follows only while the legal-person flag is off.
 */
fun getLegalPersonFlows(): List<KClass<out AppCompatActivity>> =
    listOfNotNull(
        FlowTarget.MY_SIM.getFlowForEnum(MySIMActivity::class),
        if (!isSwitchEnabled(ClientType.LEGAL_PERSON_SMB))
            FlowTarget.SWITCH.getFlowForEnum(SwitchActivity::class)
        else
            null
    )

fun isSwitchAvailable(clientType: ClientType): Boolean {
    // There is no else branch, so the when covers every ClientType; a new client type will not
    // compile until it is handled here. The non-SMB types are always available.
    return when (clientType) {
        ClientType.PHYSICAL_PERSON_SMB -> isSwitchEnabled(clientType)
        ClientType.LEGAL_PERSON_SMB -> isSwitchEnabled(clientType)
        ClientType.PHYSICAL_PERSON,
        ClientType.UNKNOWN -> true
    }
}

fun isSwitchEnabled(clientType: ClientType): Boolean {
    return when (clientType) {
        ClientType.PHYSICAL_PERSON_SMB -> isFeatureAvailable(RemoteConfigFlag.ENABLED_SWITCH_FOR_PHISICAL_PERSON_SMB)
        ClientType.LEGAL_PERSON_SMB -> isFeatureAvailable(RemoteConfigFlag.ENABLED_SWITCH_FOR_LEGAL_PERSON_SMB)
        else -> false
    }
}
