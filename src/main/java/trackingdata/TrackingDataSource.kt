package trackingdata

/** The tracking names of the network's edition. */
class TrackingDataSource {
    val screenName: String = "editar red"
    val flow: String = "mi wifi"
    val operationName: String = "editar red"
}
