package ar.com.zalvafen.galnorix.view.extras

import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag

/** Runs block unless the given TURN_OFF_ switch is on in remote config. */
fun runIfFeatureEnabled(turnOffFlag: RemoteConfigFlag, block: () -> Unit) {
    if (!isFeatureAvailable(turnOffFlag)) block()
}
