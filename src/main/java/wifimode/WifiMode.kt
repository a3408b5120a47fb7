package wifimode

/** The mode the modem serves its networks in, as the edition's tracking names it. */
object WifiMode {
    const val BAND_STEERING = "band steering"
    const val EASY_MESH = "easy mesh"
    const val STANDARD = "estandar"

    fun resolve(bandSteering: Boolean, easyMesh: Boolean): String = when {
        easyMesh -> EASY_MESH
        bandSteering -> BAND_STEERING
        else -> STANDARD
    }
}
