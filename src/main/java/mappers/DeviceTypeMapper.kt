package mappers

import ar.com.zalvafen.galnorix.api.model.DeviceState
import ar.com.zalvafen.galnorix.api.model.DeviceTypeDetail
import ar.com.zalvafen.galnorix.api.model.DeviceTypes

/**
 * The modem's device types as the types grid shows them: the device's own type assigned, the others
 * not, and a type without a label named by defaultName.
 */
class DeviceTypeMapper(private val defaultName: String) {

    fun map(types: DeviceTypes, selectedId: String?): List<DeviceTypeDetail> = types.types.map { type ->
        type.copy(label = type.label.ifBlank { defaultName }).apply {
            state = if (id != null && id == selectedId) DeviceState.ASSIGNED else DeviceState.UNASSIGNED
        }
    }
}
