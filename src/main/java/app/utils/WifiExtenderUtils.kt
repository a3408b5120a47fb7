package app.utils

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Utilidades para identificar la red Wi-Fi conectada y clasificar
 * la calidad del extensor según su RSSI.
 *
 * [pollWifiStatus]: Flow que emite el estado periódicamente para UI en tiempo casi real.
 */
object WifiExtenderUtils {

    /** Banda de frecuencia del Wi-Fi conectado. */
    enum class Band { BAND_2_4, BAND_5 }

    /**
     * Categorías de calidad de la señal Wi-Fi para el extensor.
     *
     * Los umbrales dependen de la banda (RSSI en dBm):
     *
     * 2.4_GHZ
     * - @TOO_CLOSE: >= -40
     * - @NEAR: [-65 … -41]
     * - @OPTIMAL_FOR_EXTENDER: [-82 … -66]
     * - @FAR: [-86 … -83]
     * - @VERY_FAR: <= -87
     *
     * 5_GHZ
     * - @TOO_CLOSE: >= -40
     * - @NEAR: [-54 … -41]
     * - @OPTIMAL_FOR_EXTENDER: [-72 … -55]
     * - @FAR: [-80 … -73]
     * - @VERY_FAR: <= -81
     */
    enum class SignalCategory { TOO_CLOSE, NEAR, OPTIMAL_FOR_EXTENDER, FAR, VERY_FAR }

    /**
     * Información de estado del Wi-Fi actual.
     *
     * @property band Banda de frecuencia (2.4/5 GHz)
     * @property rssi RSSI en dBm (p. ej., -65)
     * @property level Nivel en escala 1..5 (según la categoría)
     * @property category Categoría cualitativa (FAR, TOO_CLOSE, etc.)
     */
    data class WifiExtenderStatus(
        val band: Band?,
        val rssi: Int,
        val level: Int,
        val category: SignalCategory
    )

    /**
     * Devuelve el estado Wi-Fi para el extensor:
     * - Banda (2.4/5 GHz) según frecuencia.
     * - RSSI en dBm.
     * - Nivel de señal (1..5) según la categoría.
     *
     * Retorna null si no hay WifiManager, no hay información de conexión
     * o la frecuencia no corresponde a una banda conocida.
     */
    private fun getWifiExtenderStatus(context: Context): WifiExtenderStatus? {
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return null

        /**
         * A null connection info makes the whole status null, which the UI treats as no Wi-Fi.
         */
        val wifiInfo: WifiInfo = wifiManager.connectionInfo ?: return null

        val rssi = wifiInfo.rssi

        val freqMhz = wifiInfo.frequency
        /**
         * Frequencies outside both ranges, such as 6 GHz channels, produce null instead of a
         * guessed band.
         */
        val band = bandOf(freqMhz) ?: return null

        val level = levelOf(band, rssi)
        val category = categoryOf(band, rssi)

        return WifiExtenderStatus(
            band = band,
            rssi = rssi,
            level = level,
            category = category
        )
    }

    /** Mapea la frecuencia (MHz) a la banda Wi-Fi correspondiente. */
    private fun bandOf(freqMhz: Int): Band? = when (freqMhz) {
        in 2400..2500 -> Band.BAND_2_4
        in 4900..5900 -> Band.BAND_5
        else -> null
    }

    /**
     * Calcula el nivel de señal del extensor (1..5) con un enfoque por bandas.
     * Nota: No es el nivel de señal del sistema; se deriva de la categoría.
     */
    private fun levelOf(band: Band, rssi: Int): Int {
        // The level is derived from the same category function, so level and category always
        // agree. A higher level means a weaker, farther signal: 1 is TOO_CLOSE and 5 is VERY_FAR.
        val category = categoryOf(band, rssi)

        return when (category) {
            SignalCategory.TOO_CLOSE -> 1
            SignalCategory.NEAR -> 2
            SignalCategory.OPTIMAL_FOR_EXTENDER -> 3
            SignalCategory.FAR -> 4
            SignalCategory.VERY_FAR -> 5
        }
    }

    /** Clasifica cualitativamente la señal según la banda del Wi-Fi. */
    private fun categoryOf(band: Band, rssi: Int): SignalCategory = when (band) {
        // Each band has its own thresholds, so the same RSSI can fall into different categories.
        // For example, -60 dBm is NEAR on 2.4 GHz but OPTIMAL_FOR_EXTENDER on 5 GHz.
        Band.BAND_2_4 -> categoryFor24Ghz(rssi)
        Band.BAND_5 -> categoryFor5Ghz(rssi)
    }

    /** Clasifica la señal para la banda 2.4 GHz (ver definición de categorías). */
    private fun categoryFor24Ghz(rssi: Int): SignalCategory = when (rssi) {
        in -40..-24 -> SignalCategory.TOO_CLOSE
        in -65..-40 -> SignalCategory.NEAR
        in -82..-65 -> SignalCategory.OPTIMAL_FOR_EXTENDER
        in -86..-82 -> SignalCategory.FAR
        in -90..-86 -> SignalCategory.VERY_FAR
        else -> if (rssi > -25) SignalCategory.TOO_CLOSE else SignalCategory.VERY_FAR
    }

    /** Clasifica la señal para la banda 5 GHz (ver definición de categorías). */
    private fun categoryFor5Ghz(rssi: Int): SignalCategory = when (rssi) {
        in -40..-24 -> SignalCategory.TOO_CLOSE
        in -54..-40 -> SignalCategory.NEAR
        in -72..-54 -> SignalCategory.OPTIMAL_FOR_EXTENDER
        in -80..-72 -> SignalCategory.FAR
        in -90..-80 -> SignalCategory.VERY_FAR
        else -> if (rssi > -25) SignalCategory.TOO_CLOSE else SignalCategory.VERY_FAR
    }

    /**
     * Consulta el estado de Wi-Fi cada 1000 ms y lo emite por Flow.
     *
     * Recomendaciones de UI:
     * - Recolectar sólo mientras la pantalla esté visible, para no consultar
     *   cuando no se ve la información.
     * - Manejar null en UI (p. ej., "No Wi-Fi connected").
     */
    fun pollWifiStatus(
        context: Context,
    ): Flow<WifiExtenderStatus?> = flow {
        // The loop never ends on its own. It stops only when the collector is cancelled, and delay
        // is the cancellation point.
        while (true) {
            // Null is emitted as-is every second while no valid connection or band is available,
            // so the UI keeps receiving updates.
            emit(getWifiExtenderStatus(context))
            delay(1000L)
        }
    }
}
