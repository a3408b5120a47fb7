package mappers

import app.model.ServiceInfo

/** The service as the tracking names it: its type and account. */
fun ServiceInfo.asLineCharacteristics(): String = "${type.name.lowercase()} $contextAccountId".trim()
